/*
 * Holds helpers shared with other tests, plus tests of QueryCallback for local writes and for
 * changes of the signed-in user. put stores a FOUND document with field n straight into the store.
 * write collects the keys of the given writes and applies them as one batch through QueryCallback
 * at the current time. credentialChange checks what pending writes and raised views look like as
 * the user changes.
 */
package app.dispatch;

import static org.junit.Assert.*;

import app.tasks.DispatchTask;
import auth.AccountUser;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.local.*;
import java.util.*;
import java.util.concurrent.*;
import model.*;
import mutation.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryCallbackLocalTest {
    public static final WritePrecondition NO = WritePrecondition.NONE;

    // A new app's client, made as the first message naming the app makes it.
    public static DatabaseClient client() {
        return DatabaseClient.of(new io.flutter.plugins.firebase.firestore.q_2(UUID.randomUUID().toString()));
    }

    public static FieldLocation f(String s) {
        return new FieldLocation(List.of(s));
    }

    public static ObjectData n(long v) {
        var d = new ObjectData();
        d.set(f("n"), new proto.ProtoValue(v));
        return d;
    }

    public static DocumentId put(LocalStore s, String path, long v) {
        var d = new StoredDocument(new DocumentId(path));
        d.state = StoredDocument.FOUND;
        d.data = n(v);
        s.e.docs.put(d.key, d);
        return d.key;
    }

    public static h write(LocalStore s, Write... w) {
        var keys = new HashSet<DocumentId>();
        for (Write x : w) keys.add(x.key);
        return (h) new QueryCallback(s, keys, List.of(w), new firebase.TimePoint(new Date())).get();
    }

    @Test
    public void localWrite() {
        var s = client().localStore;
        var a = put(s, "c/a", 5);
        var b = new DocumentId("c/b");
        var inc = new FieldChange(f("n"), new FieldChange.Op(FieldChange.Op.INCREMENT, 2L));
        // The patch requires the document to exist and adds 2 to n, so the stored 5 becomes 7.
        h r = write(s, new PatchWrite(a, new ObjectData(), FieldSet.EMPTY, WritePrecondition.ofExists(true), List.of(inc)),
                new SetWrite(b, n(1), NO, null));
        assertEquals(n(7), r.docs.get(a).data);
        // The batch keeps the value before the write, n = 5, as its base operation.
        assertEquals(n(5), ((PatchWrite) s.c.batches.get(0).baseOps.get(0)).data);
        // The first batch in a new store gets id 1, and each written key points to that batch's
        // overlay.
        assertEquals(1, s.d.i(a).batchId);
        assertTrue(s.d.i(b).write instanceof SetWrite);
    }

    @Test
    public void credentialChange() throws Exception {
        var c = client();
        var q = c.workQueue;
        var s = c.localStore;
        // The first user, signed out, came through the client's user listener.
        assertNull(c.syncEngine.currentUser.uid);
        var r = c.syncEngine.remoteStore;
        // This write is made while signed out, before the switch to u1.
        write(s, new SetWrite(new DocumentId("c/b"), n(3), NO, null));
        new DispatchTask(2, c, new AccountUser("u1")).run();
        // u1's write sets c/a to 2 over the stored value 1; w is then registered through
        // DispatchTask 1.
        write(s, new SetWrite(put(s, "c/a", 1), n(2), NO, null));
        TaskCompletionSource<Object> w = new TaskCompletionSource<>();
        new DispatchTask(1, c, w).run();
        var all = new QuerySpec("c", List.of(), null, false, -1);
        c.syncEngine.views.put(all, new LocalView(all, new sorted.SortedKeys()));
        var cb = new QueryCallback(c, new java.util.concurrent.atomic.AtomicBoolean(true), null, q);
        r.networkEnabled = true;
        for (String u : Arrays.asList("u1", null)) {
            r.writeStream.backoffMs = 4000;
            // Each user change resets the write stream's backoff to 0. The FutureTask queued after
            // it makes sure the change has been handled before the checks.
            cb.onResult(new AccountUser(u));
            var sync = new FutureTask<>(() -> 0);
            q.enqueue(sync);
            sync.get(5, TimeUnit.SECONDS);
            assertEquals(0, r.writeStream.backoffMs);
            // w finishes only when the user becomes signed out, not on the switch to u1.
            assertEquals(u == null, w.getTask().isComplete());
        }
        assertEquals("CANCELLED", ((com.google.firebase.firestore.FirebaseFirestoreException) w.getTask().getException()).code.name());
        // The first raised event shows the signed-out view: c/a at its stored 1 without u1's
        // write, and c/b at the signed-out write's 3.
        assertEquals(List.of(n(1), n(3)), c.eventHub.raised.get(0).docs.stream().map(o -> o.data).toList());
    }
}
