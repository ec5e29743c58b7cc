package continuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// One-slot hand-over: resume(value) leaves the value in the slot and suspends until take() collects it.
public final class Store {
    public Object slot;
    private StoreContinuation sender;

    // Takes the waiting value (null when none waits) and lets its sender go on.
    public Object take() {
        final StoreContinuation waiting;
        final Object value;
        synchronized (this) {
            if (sender == null) {
                return null;
            }
            waiting = sender;
            value = slot;
            // Cleared before resuming, so the next resume can store its value.
            sender = null;
            slot = null;
        }
        // Resumed outside the lock, so the sender's code never runs while the store is locked.
        waiting.resumeWith(Unit.INSTANCE);
        return value;
    }

    // Compiled form of `suspend fun resume(value: Any)`. The value is only needed before the suspension.
    public Object resume(Object value, Continuation cont) {
        final StoreContinuation frame;
        // The high bit of state marks a frame that is being resumed; clearing it reuses that frame
        // instead of making a new one.
        if (cont instanceof StoreContinuation && (((StoreContinuation) cont).state & Integer.MIN_VALUE) != 0) {
            frame = (StoreContinuation) cont;
            frame.state -= Integer.MIN_VALUE;
        } else {
            // A fresh frame starts at state 0, so the value gets stored.
            frame = new StoreContinuation(this, cont);
        }
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                synchronized (this) {
                    // Only one value may wait at a time; a second sender fails instead of
                    // overwriting slot.
                    if (sender != null) {
                        throw new IllegalStateException("A value is already waiting in the store");
                    }
                    slot = value;
                    frame.state = 1;
                    sender = frame;
                }
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
