package executors;

import java.util.concurrent.Executor;

public final class ExecutorProvider {
    // Runs each task at once on the thread that hands it over.
    private static final Executor DIRECT = Runnable::run;

    private ExecutorProvider() {
    }

    /**
     * Always the same instance. execute runs the task before it returns, and the task's exceptions
     * reach the caller.
     */
    public static Executor get() {
        return DIRECT;
    }
}
