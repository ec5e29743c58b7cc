/*
 * Checks that a CallbackDispatcher built from an integer code runs one request against the client
 * for a per-test app and replies with a list through a callback. The call helper turns that
 * callback into a future and waits for it. The put helper writes documents straight into the local
 * store's document map, and f reads their field "f" back. The tests cover document reads, queries
 * and updates, instance-wide actions, removing a transaction by id, and error replies.
 */
package app.dispatch;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import async.DebugLog;
import com.google.firebase.firestore.local.LocalStore;
import io.flutter.plugins.firebase.firestore.*;
import java.util.*;
import java.util.concurrent.*;
import model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import proto.ProtoValue;
import remote.RemoteConnector;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherPluginTest {
    /**
     * The random UUID gives each test instance its own app name, so the client that
     * DatabaseClient.of returns for q starts without documents from other tests.
     */
    q_2 q = new q_2(UUID.randomUUID().toString());
    LocalStore ls = DatabaseClient.of(q).localStore;
    RemoteConnector rc = DatabaseClient.of(q).syncEngine.remoteStore;

    List<?> call(int type, Object... args) throws Exception {
        CompletableFuture<Object> f = new CompletableFuture<>();
        Thread caller = Thread.currentThread();
        new CallbackDispatcher(type).dispatch(new ArrayList<>(asList(args)), m -> {
            // Only a reply made on another thread completes the future, so a request must reply
            // asynchronously. A reply on the test thread is dropped, and get then fails with a
            // TimeoutException after 5 s.
            if (Thread.currentThread() != caller) f.complete(m);
        });
        // The reply is the list passed to the callback, and element 0 holds the result or the
        // first part of an error.
        return (List<?>) f.get(5, TimeUnit.SECONDS);
    }

    StoredDocument put(String path, int state) {
        StoredDocument d = new StoredDocument(new DocumentId(path));
        d.state = state;
        d.data.set(new FieldLocation(asList("f")), new ProtoValue(1L));
        // Bypasses the write path, so the document is visible at once with the state given and
        // field f = 1.
        ls.e.docs.put(d.key, d);
        return d;
    }

    static Object f(Object doc) {
        return ((StoredDocument) doc).data.get(new FieldLocation(asList("f"))).value;
    }

    @Test
    public void readsQueriesAndUpdates() throws Exception {
        put("c/d", StoredDocument.FOUND);
        put("c/x", StoredDocument.MISSING);
        // Code 19 reads one document, and the reply's element 0 is the stored document.
        assertEquals(1L, f(call(19, q, "c/d", new w_2()).get(0)));
        List<?> docs = (List<?>) call(0, q, new n_2(asList("c/d", "c/x"))).get(0);
        assertEquals(1L, f(docs.get(0)));
        // A document stored as MISSING comes back as null in its slot of the batch read, not as a
        // document.
        assertNull(docs.get(1));
        // An update that succeeds replies with [null], and the following read shows f changed from
        // 1 to 2.
        assertEquals(asList((Object) null), call(21, q, asList("c", "d"), Map.of("f", 2L)));
        assertEquals(2L, f(call(19, q, "c/d", new w_2()).get(0)));
        // A query on collection "c" with no filters, no order field and limit -1 returns only c/d,
        // because c/x is MISSING.
        ViewState v = (ViewState) call(20, q, new G_2(new QuerySpec("c", List.of(), null, false, -1))).get(0);
        assertEquals(1, v.docs.size());
        assertEquals(2L, f(v.docs.get(0)));
    }

    @Test
    public void instanceActions() throws Exception {
        assertEquals(asList((Object) null), call(18, q, asList("i1", "i2")));
        // Index configurations are kept in the order they were sent.
        assertEquals(asList("i1", "i2"), ls.indexConfigs);
        call(24, q);
        // Code 24 turns the network on and starts the watch stream; code 23 turns it off, stops
        // the write stream and leaves the connection state OFFLINE.
        assertTrue(rc.networkEnabled && rc.watchStream.isStarted());
        call(23, q);
        assertFalse(rc.networkEnabled || rc.writeStream.isStarted());
        assertEquals(ConnectionState.OFFLINE, rc.stateTracker.getCurrentState());
        call(25, q);
        // Codes 25 and 26 set and then clear the flag read at ls.g.g.b.
        assertTrue(ls.g.g.b);
        call(26, q);
        assertFalse(ls.g.g.b);
        assertEquals(asList((Object) null), call(22, q));
        // Code 28 turns debug logging on for true and off for a null argument.
        call(28, true);
        assertTrue(DebugLog.isDebugEnabled());
        call(28, (Object) null);
        assertFalse(DebugLog.isDebugEnabled());
    }

    @Test
    public void transactionById() throws Exception {
        g_2.PLUGIN.d.put("t", new Object());
        assertEquals(asList((Object) null), call(27, q, "t"));
        // Code 27 removes the entry with the given id from the plugin's map and replies [null]. A
        // second call for an id that is gone replies with a three-element list.
        assertFalse(g_2.PLUGIN.d.containsKey("t"));
        assertEquals(3, call(27, q, "t").size());
    }

    @Test
    public void errors() throws Exception {
        List<?> r = call(19, q, "c/none", new w_2());
        // Reading a document that does not exist replies with the exception's simple class name in
        // element 0.
        assertEquals("FirebaseFirestoreException", r.get(0));
        assertEquals(3, call(21, q, asList("c", "none"), Map.of("f", 1L)).size());
        try {
            // With the third argument missing, dispatch throws IndexOutOfBoundsException on the
            // calling thread and never reaches the callback.
            new CallbackDispatcher(19).dispatch(new ArrayList<>(asList(q, "c/d")), m -> fail());
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
