/*
 * Wraps a Runnable; execute() runs it on the caller's thread.
 */
package sync;

public class SyncTask {

    private final Runnable work;

    public SyncTask(Runnable work) {
        this.work = work;
    }

    public void execute() {
        work.run();
    }
}
