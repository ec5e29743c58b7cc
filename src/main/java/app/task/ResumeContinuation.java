/*
 * Continuation that stores the value it is resumed with and hands itself back to
 * Coordinator.resume for its owner.
 */
package app.task;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends ContinuationImpl {

    public int savedValue;
    public int state;
    public final Coordinator owner;
    public Object result;

    public ResumeContinuation(
            Coordinator owner,
            Continuation continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        this.result = object;
        // The sign bit of state is set before re-entry, and the other bits are kept.
        this.state |= Integer.MIN_VALUE;
        return Coordinator.resume(this.owner, this);
    }

}
