/*
 * Exercises the CallbackDispatcher modes, each chosen by an integer, that act as a Task
 * continuation, a success or failure listener, a provider chooser and a component factory. t wraps
 * an Exception argument in a failed Task and any other value in a successful Task before passing
 * it to then. x asserts that then throws a FirebaseFirestoreException. The last tests check event
 * delivery after closing, a switch-map order and a toString format.
 */
package app.dispatch;

import static com.google.firebase.firestore.FirebaseFirestoreException.Code.*;
import static org.junit.Assert.*;

import com.google.android.gms.tasks.*;
import com.google.firebase.firestore.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import rpc.*;
import versions.*;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherRemoteTest {
  CallbackDispatcher d = new CallbackDispatcher((host.HostComponent) null, null);

  Object t(int y, Object v) {
    return new CallbackDispatcher(y).then(v instanceof Exception ? Tasks.forException((Exception) v) : Tasks.forResult(v));
  }

  FirebaseFirestoreException x(int y, Object k) { return assertThrows(FirebaseFirestoreException.class, () -> t(y, k)); }

  @Test public void then() {
    var o = new model.StoredDocument(null);
    // Mode 0 maps document state 1 to the document itself and state 2 to null, and makes state 0
    // fail with UNAVAILABLE.
    o.state = 1; assertSame(o, t(0, o));
    o.state = 2; assertNull(t(0, o));
    o.state = 0; assertEquals(UNAVAILABLE, x(0, o).code);
    // Mode 1 returns a Task whose result is null on success and which keeps the same exception on
    // failure.
    var e = new java.io.IOException(); assertNull(((Task) t(1, 1)).getResult());
    assertSame(e, ((Task) t(1, e)).getException());
    // Mode 3 turns a status check with code 14 into UNAVAILABLE. Any other exception becomes
    // UNKNOWN with the original exception as the cause.
    assertEquals(UNAVAILABLE, x(3, new StatusCheckedException(new CallStatus(14, ""))).code);
    var f = x(3, e);
    assertSame(e, f.getCause()); assertEquals(UNKNOWN, f.code);
    d.onSuccess(new PendingOperation(() -> o.state = 5)); assertEquals(5, o.state);
    assertSame(e, assertThrows(Exception.class, () -> d.accept(e)));
  }

  @Test public void providers() {
    // apply returns a MemoryProvider only for the V_2 setting; setting c and the Z_2 setting both
    // give a PersistenceProvider.
    var s = new J_2(); s.c = true; assertTrue(d.apply(s) instanceof PersistenceProvider);
    s.e = new V_2(); assertTrue(d.apply(s) instanceof MemoryProvider);
    s.e = new Z_2(); assertTrue(d.apply(s) instanceof PersistenceProvider);
    // Mode 13 returns the shared empty result for a null input.
    assertSame(values.Results.EMPTY, new CallbackDispatcher(13).apply(null));
    var c = new runtime.ComponentStore(); var f = new FirebaseFirestore(null);
    c.instances.put(components.QualifiedKey.of(FirebaseFirestore.class), Set.of(f));
    c.instances.put(components.QualifiedKey.of(VersionEntry.class), Set.of(new VersionEntry("a", "1")));
    // create looks up the FirebaseFirestore instance registered under its qualified key and
    // returns that same object.
    assertSame(f, d.create(c));
    // Mode 10 copies the registered version entries into the global VersionRegistry, so "a" maps
    // to "1" afterwards.
    new CallbackDispatcher(10).create(c);
    assertEquals("1", VersionRegistry.instance.versions.get("a"));
  }

  @Test public void events() {
    var q = new ArrayList<Runnable>(); var g = new ArrayList<>();
    var l = new ExecutorEventListener(q::add, (v, e) -> g.add(v));
    l.a(1, null); q.get(0).run();
    // An event whose runnable runs after closed is set is dropped, so only the first value, 1,
    // reaches g.
    l.a(2, null); l.closed = true; q.get(1).run();
    assertEquals(List.of(1), g);
  }

  @Test public void text() {
    assertEquals("[7, 8, 3, 6, 9, 10, 2, 1, 4, 5]andor",
      Arrays.toString(OperatorSwitchMap.$SwitchMap$app$dispatch$FilterOperator) + LogicalOperator.AND + LogicalOperator.OR);
    assertSame(environment.DefaultValue.INSTANCE, d.getDefault(null));
    assertEquals("RemoteEvent{snapshotVersion=1, targetChanges=2, targetMismatches=3, documentUpdates=4, resolvedLimboDocuments=5}",
      "" + new app.task.ShareHandler(1, 2, 3, 4, 5, 3));
  }
}
