/*
 * Holds a cached thread pool whose threads are all named "background-task" and marked as daemons,
 * so they do not keep the JVM running.
 */
package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    public final ExecutorService executor;

    public BackgroundExecutor() {
        this.executor = Executors.newCachedThreadPool(r -> {
            final Thread thread = new Thread(r, "background-task");
            thread.setDaemon(true);
            return thread;
        });
    }
}
