package app.task;

import app.dispatch.ConnectionState;
import app.tasks.DispatchRunnable;
import async.TimerKind;
import async.WorkQueue;

// The remote store's view of the online state monitor: any explicit change cancels the timeout.
public class ConnectivityStateTracker extends OnlineStateMonitor {
    /**
     * 10_000 ms is 10 s in UNKNOWN before the timeout task runs.
     */
    static final long ONLINE_TIMEOUT_MS = 10_000L;

    public ConnectivityStateTracker(WorkQueue queue) {
        super(queue);
    }

    public ConnectionState getCurrentState() {
        return state;
    }

    public void setState(ConnectionState newState) {
        // Cancelling first keeps a pending timeout from overriding the state set now.
        if (timeoutTask != null) {
            queue.cancel(timeoutTask);
            timeoutTask = null;
        }
        updateState(newState);
    }

    // A stream opened, so the backend is reachable.
    public void markOpened() {
        setState(ConnectionState.ONLINE);
    }

    // A stream is starting: go OFFLINE unless something changes the state within the timeout.
    public void awaitOnline() {
        // At most one timeout is scheduled, and only before any state is known.
        if (state == ConnectionState.UNKNOWN && timeoutTask == null) {
            timeoutTask = queue.schedule(TimerKind.ONLINE_STATE_TIMEOUT, ONLINE_TIMEOUT_MS, new DispatchRunnable(this, 13));
        }
    }
}
