/*
 * Wraps the Future of a job; Jobs.release cancels that future.
 */
package jobs;

import java.util.concurrent.Future;

// A running job.
public class JobHandle {
    public final Future<?> future;

    public JobHandle(Future<?> future) {
        this.future = future;
    }
}
