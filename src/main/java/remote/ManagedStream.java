/*
 * Drives a stream through StreamState. start either opens at once or waits out a backoff that
 * doubles from one second to one minute. close cancels any pending timers and records the final
 * state, and after an Error it grows the backoff and may start again. backoffMs persists across
 * closes until resetBackoff clears it.
 */
package remote;

import app.dispatch.ConnectionState;
import app.task.ConnectivityStateTracker;
import app.tasks.StreamCallback;
import async.DebugLog;
import async.TimerKind;
import async.WorkQueue;
import common.Slots;
import rpc.CallStatus;
import stream.StreamRunnable;

// A remote stream. There is no server here: start() opens the call at once through its
// StreamCallback, which reports the open on the queue (DispatchRunnable kind 12).
public class ManagedStream {
    public static final long timerDelay = 10_000L;
    static final long BACKOFF_MIN_MS = 1_000L;
    static final long BACKOFF_MAX_MS = 60_000L;

    public final RemoteConnector owner;
    public final WorkQueue queue;
    public final TimerKind timerKind = TimerKind.STREAM_HEALTH_CHECK;
    public final ConnectivityStateTracker openTracker;
    public StreamState state = StreamState.Initial;
    public Slots scheduledTimer;
    public Slots backoffTask;
    public long backoffMs;

    public ManagedStream(RemoteConnector owner) {
        this.owner = owner;
        this.queue = owner.queue;
        this.openTracker = owner.stateTracker;
    }

    public boolean isStarted() {
        // Backoff counts as started, so calling start again during the wait does nothing.
        return state == StreamState.Starting || state == StreamState.Open || state == StreamState.Backoff;
    }

    public void start() {
        if (isStarted()) {
            return;
        }
        openTracker.awaitOnline();
        if (backoffMs > 0) {
            state = StreamState.Backoff;
            // The task is kept in backoffTask so that close can cancel it before it fires.
            backoffTask = queue.schedule(TimerKind.STREAM_BACKOFF, backoffMs, new StreamRunnable(this, 0));
        } else {
            open();
        }
    }

    public void open() {
        backoffTask = null;
        state = StreamState.Starting;
        new StreamCallback(this).onOpen();
    }

    public void stop() {
        if (isStarted()) {
            // A stop closes as Initial with OK status, which leaves backoffMs as it was.
            close(StreamState.Initial, CallStatus.OK);
        }
    }

    public void resetBackoff() {
        backoffMs = 0;
    }

    // An Error close grows the backoff and, while the network is enabled, starts again after it.
    public void close(StreamState finalState, CallStatus status) {
        if (scheduledTimer != null) {
            queue.cancel(scheduledTimer);
            scheduledTimer = null;
        }
        if (backoffTask != null) {
            queue.cancel(backoffTask);
            backoffTask = null;
        }
        state = finalState;
        DebugLog.debug("ManagedStream", "(%x) Closed as %s: %s", System.identityHashCode(this), finalState, status);
        if (finalState == StreamState.Error) {
            // Successive errors give 1000, 2000, 4000 and so on up to 32000, then 60000 ms,
            // because 64000 is capped.
            backoffMs = backoffMs == 0 ? BACKOFF_MIN_MS : Math.min(backoffMs * 2, BACKOFF_MAX_MS);
            openTracker.setState(ConnectionState.UNKNOWN);
            if (owner.networkEnabled) {
                // The state is now Error, not started, so start goes ahead and schedules the
                // backoff.
                start();
            }
        }
    }
}
