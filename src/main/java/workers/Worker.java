/*
 * Wraps a Runnable that doWork() runs on the caller's thread.
 */
package workers;

public class Worker {

    private final Runnable work;

    public Worker(Runnable work) {
        this.work = work;
    }

    public void doWork() {
        work.run();
    }
}
