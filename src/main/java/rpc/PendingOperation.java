package rpc;

// An operation waiting for its task; finish() runs the completion once.
public class PendingOperation {
    public final Runnable completion;
    public boolean finished;

    public PendingOperation(Runnable completion) {
        this.completion = completion;
    }

    public void finish() {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        completion.run();
    }
}
