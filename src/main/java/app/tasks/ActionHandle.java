/*
 * Wraps a Future as a JobHandle and keeps an untyped state. cancel() passes the handle to
 * Jobs.release.
 */
package app.tasks;

import java.util.concurrent.Future;

import jobs.JobHandle;
import jobs.Jobs;

// A running job with its jobs.JobState.
public class ActionHandle extends JobHandle {
    public final Object state;

    public ActionHandle(Future<?> job, Object state) {
        super(job);
        this.state = state;
    }

    public void cancel() {
        Jobs.release(this);
    }
}
