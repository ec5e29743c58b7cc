/*
 * Runnable that dispatches on kind: kind 10 drains the manager's pending sync tasks.
 */
package sync;

public class SyncRunnable implements Runnable {

    public final SyncManager manager;
    // 10 = run the manager's pending sync tasks
    public final int kind;

    public SyncRunnable(SyncManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) {
            manager.runPending();
        } else {
            // Any other kind throws when run, not when constructed.
            throw new IllegalArgumentException("unknown sync kind " + kind);
        }
    }
}
