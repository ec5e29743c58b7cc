/*
 * Continuation that keeps the value it is resumed with, then re-enters owner.resume with a null
 * first argument and itself.
 */
package continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StoreContinuation extends ContinuationImpl {

    public Object result;
    public final Store owner;
    public Store store;
    public int state;

    public StoreContinuation(Store owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        this.result = object;
        // Only the sign bit of state is set; the lower bits survive.
        this.state |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }

}
