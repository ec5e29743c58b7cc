package async;

import android.os.Handler;
import android.os.Looper;
import app.tasks.DispatchRunnable;
import common.Slots;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Serial queue: every task runs in order on one daemon thread owned by the queue.
public class WorkQueue {
    private final ScheduledThreadPoolExecutor scheduler;
    public volatile Thread thread;
    public final Executor executor = this::enqueue;

    public WorkQueue() {
        // A single core thread, so tasks run one after another in submission order.
        scheduler = new ScheduledThreadPoolExecutor(1, r -> {
            Thread t = new Thread(r, "WorkQueue");
            t.setDaemon(true);
            // Set each time the pool creates its thread; checkThread compares against it.
            thread = t;
            return t;
        });
        // Cancelled delayed tasks leave the queue at once instead of staying until their delay
        // ends.
        scheduler.setRemoveOnCancelPolicy(true);
    }

    public void enqueue(Runnable task) {
        scheduler.execute(() -> runGuarded(task));
    }

    // The handle is a delayed task (first = task, second = its future, third = this queue) that
    // DispatchRunnable kind 16 runs at most once; cancel(handle) stops it.
    public Slots schedule(TimerKind kind, long delayMs, Runnable task) {
        Slots handle = new Slots(task, null, this);
        DebugLog.debug("WorkQueue", "Scheduling %s in %d ms", kind, delayMs);
        // Holding the handle's lock while scheduling means the delayed task never sees second
        // still null, even with a delay of 0.
        synchronized (handle) {
            handle.second = scheduler.schedule(() -> {
                synchronized (handle) {
                    // waits until schedule() has stored the future
                }
                runGuarded(new DispatchRunnable(handle, 16));
            }, delayMs, TimeUnit.MILLISECONDS);
        }
        return handle;
    }

    public void cancel(Slots handle) {
        ScheduledFuture<?> future = (ScheduledFuture<?>) handle.second;
        // A handle that already ran or was cancelled has second null, so cancelling it again does
        // nothing.
        if (future != null) {
            // false: a task that is already running is not interrupted.
            future.cancel(false);
            handle.markDone();
        }
    }

    /**
     * Guards code that must run only on this queue's thread.
     */
    public void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Expected the work queue thread but was " + Thread.currentThread().getName());
        }
    }

    // A failing task is fatal: DispatchRunnable kind 15 rethrows it on the main thread.
    private void runGuarded(Runnable task) {
        try {
            task.run();
        } catch (Throwable t) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(t, 15));
        }
    }
}
