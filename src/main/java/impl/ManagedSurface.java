/*
 * Tracks the lifetime of one surface. Construction raises two static counters and logs them, and
 * the surface itself is delivered through a ResultFuture. The first close marks the surface closed
 * and completes the termination future.
 */
package impl;

import android.util.Log;
import android.view.Surface;

import futures.ResultFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class ManagedSurface {
    public static final AtomicInteger USED_COUNT = new AtomicInteger();
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger();

    public final Object lock = new Object();
    /**
     * Volatile, so it can be read without the lock; the only write shown happens under the lock.
     */
    public volatile boolean closed;
    public int useCount;
    // Completes once the surface is closed.
    public final CompletableFuture<Void> terminationFuture = new CompletableFuture<>();
    private final ResultFuture<Surface> surfaceFuture = new ResultFuture<>();

    public ManagedSurface() {
        // Both counters are static, so they count across every instance; in the code shown they
        // only ever go up.
        logCounts(USED_COUNT.incrementAndGet(), TOTAL_COUNT.incrementAndGet(), "Surface created");
    }

    public ResultFuture<Surface> getSurfaceFuture() {
        return surfaceFuture;
    }

    public void close() {
        synchronized (lock) {
            // A repeated close returns early, so the closed state and the termination future are
            // set exactly once.
            if (closed) {
                return;
            }
            closed = true;
            terminationFuture.complete(null);
        }
    }

    public void logCounts(int used, int total, String message) {
        Log.d("ManagedSurface", message + ": used=" + used + " total=" + total);
    }
}
