package concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BlockingRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "blocking-runner");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable job) {
        EXECUTOR.execute(job);
    }
}
