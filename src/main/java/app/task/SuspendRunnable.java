/*
 * Coroutine body that only invokes its owner's callback, with no arguments. invoke builds a fresh
 * instance, runs the body at once and returns Unit.
 */
package app.task;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class SuspendRunnable extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TaskOwner owner;

    public SuspendRunnable(TaskOwner owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The created value is ignored; the new instance keeps only the owner and the
        // continuation.
        return new SuspendRunnable(owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SuspendRunnable runnable = (SuspendRunnable) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        // The body never suspends, so running it directly and returning Unit completes the whole
        // call.
        runnable.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        owner.callback.invoke();
        return Unit.INSTANCE;
    }

}
