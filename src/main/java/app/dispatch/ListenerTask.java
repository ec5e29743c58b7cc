package app.dispatch;

import com.google.firebase.firestore.I_2;

public final class ListenerTask implements Runnable {
    public final ExecutorEventListener owner;
    public final Object value;
    public final I_2 error;

    public ListenerTask(ExecutorEventListener owner, Object value, I_2 error, int kind) {
        this.owner = owner;
        this.value = value;
        this.error = error;
    }

    // Kind 0: delivers the event unless the listener was closed after the event was queued.
    @Override
    public void run() {
        if (!owner.closed) {
            owner.listener.a(value, error);
        }
    }
}
