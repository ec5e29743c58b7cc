/*
 * Tests DispatchTask and related runners against the local store of a client from
 * QueryCallbackLocalTest.client(). The cases cover waiting for pending writes, index
 * configuration, releasing target 7 and index backfill.
 */
package app.tasks;

import static app.dispatch.QueryCallbackLocalTest.*;
import static org.junit.Assert.*;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.local.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskLocalTest {
    final app.dispatch.DatabaseClient c = client();

    @Test
    public void awaitPendingWrites() {
        var t = new TaskCompletionSource<Object>();
        // With no pending writes the task succeeds at once. After two deletes it must wait, filed
        // under key 2 in pendingWriteTasks.
        new DispatchTask(1, c, t).run();
        assertTrue(t.getTask().isSuccessful());
        for (String k : List.of("c/a", "c/b")) write(c.localStore, new mutation.DeleteWrite(new model.DocumentId(k), NO));
        t = new TaskCompletionSource<>();
        new DispatchTask(1, c, t).run();
        assertEquals(List.of(t), c.syncEngine.pendingWriteTasks.get(2));
    }

    @Test
    public void configureIndexes() {
        new DispatchTask(3, c, new ArrayList<>(List.of("b", "c"))).run();
        assertEquals(List.of("b", "c"), c.localStore.indexConfigs);
    }

    @Test
    public void release() {
        var s = c.localStore;
        // Seeds s.k, s.l and s.h.keys with entries keyed by or holding 7. The run must empty s.l
        // and s.h.keys and leave one reference in orphaned. A second run throws
        // IllegalStateException.
        s.k.put(7, new f0_2(0, 7));
        s.l.put(0, 7);
        s.h.keys.put(7, new java.util.TreeSet<>(List.of(new model.DocumentId("c/a"))));
        var r = new app.task.TaskRunner(s, 7, 1);
        r.run();
        assertTrue(s.l.isEmpty() && s.h.keys.isEmpty() && s.a.referenceHandler().orphaned.size() == 1);
        assertThrows(IllegalStateException.class, r::run);
    }

    @Test
    public void backfill() {
        var q = new async.WorkQueue();
        var s = new common.Slots(0, q, new IndexBackfiller(c.localStore));
        put(c.localStore, "c/a", 1);
        // One document is stored and the flag set before kind 29 runs the backfiller. The task
        // left in s.first is cancelled before the check.
        new app.dispatch.FlagSetter(c, true, 0).run();
        new DispatchRunnable(s, 29).run();
        q.cancel((common.Slots) s.first);
        assertEquals(1, c.localStore.indexed.size());
    }
}
