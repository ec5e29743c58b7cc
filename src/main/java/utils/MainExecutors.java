package utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainExecutors {
    // Posts every task to the main looper, also when called on the main thread.
    public static Executor main() {
        // A new handler on each call; all of them post to the main looper and keep its order.
        Handler handler = new Handler(Looper.getMainLooper());
        return task -> {
            // post returns false once the main looper has quit, and the task is then never run.
            if (!handler.post(task)) {
                throw new RejectedExecutionException("Main looper has quit.");
            }
        };
    }
}
