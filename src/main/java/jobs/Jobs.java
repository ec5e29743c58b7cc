/*
 * release cancels the job's future with interruption, so a running task's thread is interrupted.
 */
package jobs;

public final class Jobs {
    private Jobs() {
    }

    public static void release(JobHandle handle) {
        handle.future.cancel(true);
    }
}
