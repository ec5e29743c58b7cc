package jobs;

public final class Jobs {
    private Jobs() {
    }

    // Cancels the job once; a job that already ended is only marked finished.
    public static void release(JobHandle handle) {
        JobState state = handle.state;
        synchronized (state) {
            if (state.cancelled || state.finished) {
                return;
            }
            if (handle.future.isDone()) {
                state.finished = true;
                return;
            }
            state.cancelled = true;
        }
        handle.future.cancel(true);
    }
}
