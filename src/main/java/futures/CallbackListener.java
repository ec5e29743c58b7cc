/*
 * A Runnable that hands a future's outcome to a two-argument callback, either as the value with a
 * null error or as a null value with the error.
 */
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

public final class CallbackListener implements Runnable {
    private final int kind;
    private final Future<?> future;
    private final BiConsumer<Object, Throwable> callback;

    public CallbackListener(int kind, Future<?> future, BiConsumer<Object, Throwable> callback) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
    }

    // Kind 0: the future is done; its value goes to the callback, or its cause when it failed.
    @Override
    public void run() {
        // Only kind 0 is handled; any other kind throws before the future is touched.
        if (kind != 0) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        Object value;
        try {
            // If run before the future is done, get() blocks this thread until it completes.
            value = future.get();
        } catch (ExecutionException e) {
            // The cause is unwrapped so the callback sees the original failure; the
            // ExecutionException itself is passed only when it has no cause.
            callback.accept(null, e.getCause() != null ? e.getCause() : e);
            return;
        } catch (InterruptedException | RuntimeException e) {
            callback.accept(null, e);
            return;
        }
        callback.accept(value, null);
    }
}
