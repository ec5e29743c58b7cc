package async;

import app.tasks.DispatchTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

// Runs at most `permits` tasks at a time on the delegate; DispatchTask kind 19 frees the slot.
public class SemaphoreReleasable implements Releasable, Executor {
    public final Semaphore semaphore;
    public final Executor delegate;

    public SemaphoreReleasable(int permits, Executor delegate) {
        this.semaphore = new Semaphore(permits);
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        // Blocks the submitting thread, not the delegate's, and ignores interrupts until a permit
        // is free.
        semaphore.acquireUninterruptibly();
        delegate.execute(new DispatchTask(19, task, this));
    }
}
