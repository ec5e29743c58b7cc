package jobs;

import java.util.concurrent.Future;

// A running job: its future and its state.
public class JobHandle {
    public final Future<?> future;
    public final JobState state = new JobState();

    public JobHandle(Future<?> future) {
        this.future = future;
    }
}
