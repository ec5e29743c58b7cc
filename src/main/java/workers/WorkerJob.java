/*
 * Runs the worker, then the optional completion callback, on the same thread.
 */
package workers;

public class WorkerJob implements Runnable {

    public final Worker worker;
    // run after the worker, if given
    public final Runnable onDone;

    public WorkerJob(Worker worker, Runnable onDone) {
        this.worker = worker;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        worker.doWork();
        // If doWork throws, onDone is skipped, since nothing wraps the call in finally.
        if (onDone != null) {
            onDone.run();
        }
    }
}
