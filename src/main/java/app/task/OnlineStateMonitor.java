package app.task;

import app.dispatch.ConnectionState;
import async.DebugLog;
import async.WorkQueue;
import common.Slots;

// Online state of the remote store. timeoutTask is the pending "backend didn't respond" timer
// (DispatchRunnable kind 13), which only fires while the state is still UNKNOWN.
public class OnlineStateMonitor {
    public final WorkQueue queue;
    public ConnectionState state = ConnectionState.UNKNOWN;
    public Slots timeoutTask;

    public OnlineStateMonitor(WorkQueue queue) {
        this.queue = queue;
    }

    public void logIssue(String message) {
        // The message is passed as an argument, so a '%' inside it prints as is.
        DebugLog.warn("OnlineStateTracker", "Could not reach the backend. %s"
                + "The client works offline until it can connect again.", message);
    }

    /**
     * Only records the new state; nothing here logs or touches timeoutTask.
     */
    public void updateState(ConnectionState newState) {
        state = newState;
    }
}
