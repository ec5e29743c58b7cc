package app.task;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Turn keeper: a coroutine that calls resume() waits until advance() starts the next turn, and gets its number.
public final class Coordinator {
    public int turn;
    private final ArrayList<Continuation> waiters = new ArrayList<>();

    public void advance() {
        final ArrayList<Continuation> ready;
        synchronized (this) {
            // Waiters are taken under the lock but resumed outside it, so a resumed coroutine can
            // call resume again without holding the lock.
            turn++;
            ready = new ArrayList<>(waiters);
            waiters.clear();
        }
        for (Continuation waiter : ready) {
            waiter.resumeWith(Unit.INSTANCE);
        }
    }

    // Compiled form of `suspend fun resume(): Int`. The turn seen on entry is kept in savedValue across the
    // suspension; the sign bit of state marks a call that comes back through ResumeContinuation.invokeSuspend.
    public static Object resume(Coordinator owner, Continuation cont) {
        final ResumeContinuation frame;
        if (cont instanceof ResumeContinuation && (((ResumeContinuation) cont).state & Integer.MIN_VALUE) != 0) {
            frame = (ResumeContinuation) cont;
            // Clears the sign bit, so the switch sees state 1 on the way back in.
            frame.state -= Integer.MIN_VALUE;
        } else {
            frame = new ResumeContinuation(owner, cont);
        }
        switch (frame.state) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                synchronized (owner) {
                    frame.savedValue = owner.turn;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                // Any other state means the frame was never started through this method.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        synchronized (owner) {
            // A turn that moved on since the saved one is returned at once instead of waiting.
            if (owner.turn != frame.savedValue) {
                return owner.turn;
            }
            // Checking the turn and adding the waiter under one lock means an advance cannot slip
            // between them.
            frame.state = 1;
            owner.waiters.add(frame);
        }
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
