/*
 * Tests DispatchRunnable against the remote-connection classes on a WorkQueue: a stream callback,
 * the online-state tracker's timeout, a scheduled timer handle, and errors thrown on the queue.
 * Checks that read queue-owned state run inside the queue through call.
 */
package app.tasks;

import static app.dispatch.ConnectionState.*;
import static org.junit.Assert.*;

import app.task.ConnectivityStateTracker;
import async.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import remote.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableRemoteTest {
    WorkQueue q = new WorkQueue();

    /**
     * Runs c on the queue's thread and blocks the test for at most five seconds. Exceptions and
     * failed assertions inside c come back wrapped in ExecutionException.
     */
    static <T> T call(WorkQueue q, Callable<T> c) throws Exception {
        FutureTask<T> f = new FutureTask<>(c);
        q.enqueue(f);
        return f.get(5, TimeUnit.SECONDS);
    }

    @Test public void streamOpen() throws Exception {
        var rc = new RemoteConnector(q, null);
        var s = rc.watchStream;
        s.start();
        call(q, () -> {
            assertEquals(StreamState.Open, s.state);
            assertEquals(ONLINE, rc.stateTracker.state);
            var t = s.scheduledTimer;
            // Kind 12 on an open stream must leave the scheduled timer object unchanged.
            new DispatchRunnable(new StreamCallback(s), 12).run();
            assertSame(t, s.scheduledTimer);
            return null;
        });
    }

    @Test public void onlineTimeout() {
        var t = new ConnectivityStateTracker(q);
        t.awaitOnline();
        // The queued timeout is cancelled so that kind 13 can fire it by hand. A second run then
        // throws IllegalStateException.
        q.cancel(t.timeoutTask);
        new DispatchRunnable(t, 13).run();
        assertNull(t.timeoutTask);
        assertEquals(OFFLINE, t.state);
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(t, 13).run());
    }

    @Test public void delayedTask() throws Exception {
        var runs = new CopyOnWriteArrayList<>();
        var h = q.schedule(TimerKind.RETRY_TRANSACTION, 0, () -> runs.add(Thread.currentThread()));
        // The handle is run with kind 16 on the queue, so its action must record q.thread. Running
        // it again throws.
        call(q, Executors.callable(new DispatchRunnable(h, 16)));
        assertEquals(List.of(q.thread), runs);
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(h, 16).run());
    }

    @Test public void fatalError() throws Exception {
        var oom = new OutOfMemoryError();
        q.enqueue(() -> { throw oom; });
        call(q, () -> null);
        // The error thrown on the queue must resurface from the main looper wrapped, with the same
        // instance as its cause. Kind 15 wraps a checked exception in RuntimeException.
        assertSame(oom, assertThrows(OutOfMemoryError.class, ShadowLooper::idleMainLooper).getCause());
        var io = new Exception();
        assertSame(io, assertThrows(RuntimeException.class, () -> new DispatchRunnable(io, 15).run()).getCause());
    }
}
