package async;

import app.tasks.DispatchTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

// The caller waits for a permit; DispatchTask kind 21 gives it back after the task ran.
public class ThrottledQueue implements Executor {
    public final Semaphore permits;
    public final Executor delegate;

    public ThrottledQueue(int permits, Executor delegate) {
        this.permits = new Semaphore(permits);
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        // Blocks the caller without reacting to interrupts. Note the argument order for kind 21:
        // queue first, then task.
        permits.acquireUninterruptibly();
        delegate.execute(new DispatchTask(21, this, task));
    }
}
