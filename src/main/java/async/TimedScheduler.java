package async;

import app.tasks.DispatchTask;
import java.util.concurrent.Executor;

// Runs tasks on the delegate; DispatchTask kind 20 records when the last one started.
public class TimedScheduler implements Executor {
    /**
     * volatile, so a time written on a delegate thread is visible to readers elsewhere.
     */
    public volatile long lastRunTime;
    public final Executor delegate;

    public TimedScheduler(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(new DispatchTask(20, this, task));
    }
}
