/*
 * Tasks are added under the object's lock and drained in first-in, first-out order.
 */
package sync;

import android.os.Handler;

import java.util.ArrayDeque;

// Queues sync tasks; SyncRunnable kind 10, posted on the executor, runs them.
public class SyncManager {

    public final Handler executor;
    private final ArrayDeque<SyncTask> pending = new ArrayDeque<>();

    public SyncManager(Handler executor) {
        this.executor = executor;
    }

    public synchronized void enqueue(SyncTask task) {
        pending.add(task);
    }

    /**
     * Each task runs outside the lock, so it may enqueue more work, which the same loop picks up
     * before it ends.
     */
    public void runPending() {
        SyncTask task;
        while ((task = next()) != null) {
            task.execute();
        }
    }

    private synchronized SyncTask next() {
        // Returns null on an empty queue, which ends the drain loop.
        return pending.poll();
    }
}
