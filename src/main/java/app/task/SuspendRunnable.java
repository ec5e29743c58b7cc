package app.task;

import callbacks.Action0;
import concurrent.CoroutineScope;
import core.Unit;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import util.ResultKt;

public final class SuspendRunnable extends SuspendLambda implements Function2 {

    public final TaskOwner owner;

    public SuspendRunnable(TaskOwner owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SuspendRunnable(owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance per call and runs it directly, returning Unit rather than any
        // suspension marker.
        SuspendRunnable runnable = (SuspendRunnable) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        runnable.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before doing any work.
        ResultKt.throwOnFailure($result);
        ((Action0) owner.callback).invoke();
        return Unit.INSTANCE;
    }

}
