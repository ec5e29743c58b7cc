/*
 * Sends each job to one shared ExecutorService, taken from a BackgroundExecutor that is created
 * when the class loads.
 */
package concurrency;

import executors.BackgroundExecutor;

import java.util.concurrent.ExecutorService;

public final class BlockingRunner {

    private static final ExecutorService EXECUTOR = new BackgroundExecutor().executor;

    public static void execute(Runnable job) {
        EXECUTOR.execute(job);
    }
}
