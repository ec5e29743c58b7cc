/*
 * Tests DispatchTask kinds against the remote layer: sync listeners, stream header logging, stream
 * close handling, reachability changes and NetworkMonitor registration. The stream tests share one
 * RemoteConnector on a WorkQueue. Reachability cases build their own connector and run inside the
 * queue through DispatchRunnableRemoteTest.call. Debug logging is switched on by some tests and
 * turned off after each test.
 */
package app.tasks;

import static app.dispatch.ConnectionState.*;
import static org.junit.Assert.*;
import static remote.Reachability.*;

import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.util.Log;
import app.dispatch.*;
import async.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import remote.*;
import rpc.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskRemoteTest {
    WorkQueue q = new WorkQueue();
    RemoteConnector rc = new RemoteConnector(q, null);

    /**
     * setDebugEnabled is called statically, so it is reset here to keep later tests from
     * inheriting debug output.
     */
    @After public void off() { DebugLog.setDebugEnabled(false); }

    /**
     * Returns the messages logged at priority t under tag ManagedStream, joined as one bracketed
     * list string such as "[a, b]".
     */
    String logged(int t) {
        return ShadowLog.getLogsForTag("ManagedStream").stream().filter(i -> i.type == t).map(i -> i.msg).toList().toString();
    }

    @Test public void syncListeners() {
        var c = QueryCallbackLocalTest.client();
        int[] n = {0};
        SyncListener l = (v, e) -> n[0]++;
        // Kinds 5 and 4 are each followed by one raise, and the listener must be called twice in
        // total.
        new DispatchTask(5, c, l).run();
        c.eventHub.raise(List.of());
        new DispatchTask(4, c, l).run();
        c.eventHub.raise(List.of());
        assertEquals(2, n[0]);
    }

    @Test public void streamHeaders() {
        int[] n = {0};
        var m = Headers.ASCII_MARSHALLER;
        Headers h = new Headers() {
            // Counts reads of header names, so the first run can show that headers are not walked
            // while debug logging is off.
            @Override public byte[] nameAt(int i) { n[0]++; return super.nameAt(i); }
        };
        h.put(new AsciiHeaderKey("Date", m), "today");
        h.put(new AsciiHeaderKey("authorization", m), "secret");
        var t = new DispatchTask(12, new StreamCallback(rc.watchStream), h);
        t.run();
        assertEquals(0, n[0]);
        DebugLog.setDebugEnabled(true);
        t.run();
        // With debug on, the logged headers show the name in lower case and leave out
        // authorization.
        assertTrue(logged(Log.DEBUG).endsWith("received headers: {date=today}]"));
    }

    @Test public void streamClose() {
        DebugLog.setDebugEnabled(true);
        var cb = new StreamCallback(rc.watchStream);
        var down = new CallStatus(14, "down");
        // An OK status and a failing status must both move an open stream to Error. Only the
        // failing one is logged as a warning with its status.
        for (var st : List.of(CallStatus.OK, down)) {
            rc.watchStream.state = StreamState.Open;
            new DispatchTask(13, cb, st).run();
            assertEquals(StreamState.Error, rc.watchStream.state);
        }
        assertTrue(logged(Log.DEBUG).contains("Stream closed."));
        assertTrue(logged(Log.WARN).contains("closed with status: " + down));
        // Closing again on a stream already in Error throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new DispatchTask(13, cb, down).run());
    }

    /**
     * Returns the network flag, the tracker state and the sum of both stream backoffs after kind
     * 16. Both backoffs start at 5, so a sum of 0 means both were reset and 10 means neither was
     * touched.
     */
    List<Object> reach(Reachability r, ConnectionState st, boolean on) throws Exception {
        var c = new RemoteConnector(q, null);
        c.networkEnabled = on;
        c.stateTracker.state = st;
        c.watchStream.backoffMs = c.writeStream.backoffMs = 5;
        return DispatchRunnableRemoteTest.call(q, () -> {
            new DispatchTask(16, c, r).run();
            return List.of(c.networkEnabled, c.stateTracker.state, c.watchStream.backoffMs + c.writeStream.backoffMs);
        });
    }

    /**
     * Only UNREACHABLE while ONLINE with the network enabled changes anything: the state becomes
     * UNKNOWN and both backoffs reset. A reachable network, an OFFLINE state or a disabled network
     * leaves all three values as set.
     */
    @Test public void reachability() throws Exception {
        assertEquals(List.of(true, UNKNOWN, 0L), reach(UNREACHABLE, ONLINE, true));
        assertEquals(List.of(true, ONLINE, 10L), reach(REACHABLE, ONLINE, true));
        assertEquals(List.of(true, OFFLINE, 10L), reach(UNREACHABLE, OFFLINE, true));
        assertEquals(List.of(false, ONLINE, 10L), reach(UNREACHABLE, ONLINE, false));
    }

    @Test public void unregister() {
        var app = RuntimeEnvironment.getApplication();
        var cbs = Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks();
        // watch returns the action that unregisters. With a ConnectivityManager it registers one
        // network callback. When getSystemService returns null, it registers one broadcast
        // receiver instead, and that receiver is removed on stop.
        Runnable stop = new NetworkMonitor(app).watch(rc, q.executor);
        assertEquals(1, cbs.size());
        stop.run();
        assertTrue(cbs.isEmpty());
        stop = new NetworkMonitor(new ContextWrapper(app) {
            @Override public Object getSystemService(String s) { return null; }
        }).watch(rc, q.executor);
        assertEquals(1, Shadows.shadowOf(app).getRegisteredReceivers().size());
        stop.run();
        assertTrue(Shadows.shadowOf(app).getRegisteredReceivers().isEmpty());
    }
}
