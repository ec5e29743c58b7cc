package support;

import async.TimerKind;
import async.WorkQueue;

// Exponential backoff on the work queue: the first run goes at once, each retry waits twice as long as the
// one before, starting at the initial delay and never more than the cap.
public final class RetryBackoff {
    public final WorkQueue queue;
    public final TimerKind timerKind;
    public final long initialDelayMs;
    public final long maxDelayMs;
    /**
     * 0 means no run has happened yet; otherwise this is the delay the next run will use.
     */
    public long currentDelayMs;

    public RetryBackoff(WorkQueue queue, TimerKind timerKind, long initialDelayMs, long maxDelayMs) {
        this.queue = queue;
        this.timerKind = timerKind;
        this.initialDelayMs = initialDelayMs;
        this.maxDelayMs = maxDelayMs;
    }

    public void run(Runnable task) {
        final long delay;
        synchronized (this) {
            delay = currentDelayMs;
            // Read and advanced under the lock, so each concurrent run gets its own delay. With
            // initial 1000 and cap 8000 the delays run 0, 1000, 2000, 4000, 8000, 8000.
            currentDelayMs = delay == 0 ? initialDelayMs : Math.min(delay * 2, maxDelayMs);
        }
        // Scheduled after the synchronized block, so the queue is not called while this monitor is
        // held.
        queue.schedule(timerKind, delay, task);
    }
}
