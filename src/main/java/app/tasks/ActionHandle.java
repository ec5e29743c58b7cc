package app.tasks;

import java.util.concurrent.Future;

public class ActionHandle {

    // the job's jobs.JobState
    public final Object state;
    private final Future<?> job;

    public ActionHandle(Future<?> job, Object state) {
        this.job = job;
        this.state = state;
    }

    public void cancel() {
        job.cancel(true);
    }
}
