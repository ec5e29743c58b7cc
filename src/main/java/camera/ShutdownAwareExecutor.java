package camera;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ShutdownAwareExecutor implements Executor {
    public final Object lock = new Object();
    /**
     * Shutting down this service is what stops new work from being accepted here.
     */
    public final ExecutorService delegate;

    public ShutdownAwareExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        // The delegate itself rejects tasks once it is shut down.
        delegate.execute(task);
    }
}
