/*
 * Tests TransactionCallable in three modes picked by its last argument: retrying a transaction
 * with backoff, running a transaction that the Flutter side answers, and submitting a Callable to
 * an executor. The anonymous work queue runs work inline and records each scheduled delay, so
 * retries happen one after another on the test thread.
 */
package app.dispatch;

import static org.junit.Assert.*;

import com.google.android.gms.tasks.*;
import com.google.firebase.firestore.*;
import io.flutter.plugins.firebase.firestore.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import transactions.*;

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
public class TransactionCallableLocalTest {
    @Test
    public void retried() {
        var d = new ArrayList<>();
        var e = ((Task) new TransactionCallable(new DatabaseClient(new FirebaseFirestore(new firebase.AppInfo("r")), new async.WorkQueue() {
            public void enqueue(Runnable r) { r.run(); }
            public common.Slots schedule(async.TimerKind k, long t, Runnable r) { d.add(t); r.run(); return null; }
        }), new u0_2(8), (remote.TransactionUpdate) x -> Tasks.forException(new I_2(d + "", H_2.ABORTED)), 0).call()).getException().getMessage();
        // The delay starts at 0, then doubles from 1000 to 32000, and is capped at 60000, giving
        // eight recorded delays in all.
        assertEquals("[0, 1000, 2000, 4000, 8000, 16000, 32000, 60000]", e);
    }

    @Test
    public void flutter() {
        var f = new FirebaseFirestore(new firebase.AppInfo("A"));
        var q = new TransactionHandler(new ObjectTriple(0, g_2.PLUGIN, ""), f, new android.os.Handler(), 9L);
        var t = new LocalTransaction(0);
        var r = new TransactionRequest(q, v -> {});
        // Before any operations are delivered, the call returns a result whose error code is
        // DEADLINE_EXCEEDED.
        assertEquals(H_2.DEADLINE_EXCEEDED, ((h) new TransactionCallable(f, r, t, 1).call()).a.code);
        Map m = Map.of("x", 1, "y", 2);
        var p = "c/a";
        q.deliver(List.of(new C_2(C_2.Type.SET, p, m, new t_2(true, null)), new C_2(C_2.Type.SET, p, m, new t_2(null, List.of("y"))),
                new C_2(C_2.Type.SET, p, m, new t_2(false, null)), new C_2(C_2.Type.UPDATE, p, m, null), new C_2(C_2.Type.DELETE_TYPE, p, m, null)), D_2.SUCCESS);
        new TransactionCallable(f, r, t, 1).call();
        // The three SET options give patch masks of 2 and 1 fields and then a plain SetWrite;
        // UPDATE patches both fields; DELETE falls in the last case.
        assertEquals(List.of(2, 1, 0, 2, 9), t.mutations.stream().map(w -> w instanceof mutation.SetWrite ? 0 : w instanceof mutation.PatchWrite o ? o.mask.fields.size() : 9).toList());
    }

    @Test
    public void submit() throws Exception {
        var h = new work.TaskHandle();
        ((Future) new TransactionCallable(new executors.BackgroundExecutor(), (Callable) () -> 5, h, 2).call()).get(5, TimeUnit.SECONDS);
        // Mode 2 runs the callable on the executor and puts its result, 5, into the handle's task.
        assertEquals(5, h.getTask().getResult());
    }
}
