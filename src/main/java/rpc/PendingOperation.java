package rpc;

// An operation waiting for its task; finish() runs its completion.
public class PendingOperation {
    public final Runnable completion;

    public PendingOperation(Runnable completion) {
        this.completion = completion;
    }

    /**
     * Runs the completion on the calling thread; a null completion throws here.
     */
    public void finish() {
        completion.run();
    }
}
