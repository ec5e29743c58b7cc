/*
 * Tests many DispatchRunnable kinds, each paired with a target from a different area: executors
 * and threads, thread priority, emoji font metadata, request and update processing, scheduled and
 * sync work, resource release, process lifecycle, entry refresh, network status and one-shot
 * callbacks. Each test builds its targets, runs them through run, and asserts on the shared log
 * list or on the targets' fields.
 */
package app.tasks;

import static org.junit.Assert.*;

import activity.*;
import android.net.*;
import androidx.lifecycle.*;
import binding.*;
import binding.Binder;
import chain.*;
import common.*;
import android.os.*;
import android.os.Process;
import app.dispatch.*;
import app.task.*;
import emoji.*;
import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import jobs.*;
import listeners.*;
import mapping.*;
import network.*;
import operations.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import render.*;
import resources.*;
import sync.*;
import views.*;
import widgets.*;
import workers.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableShareTest {
  List<Object> log = new ArrayList<>();

  private void run(Object p, int k) { new DispatchRunnable(p, k).run(); }

  @Test
  public void stopsExecutors() throws Exception {
    // Each executor is busy with a latch wait of up to nine seconds, yet all three must be
    // terminated as soon as kinds 0 and 2 return.
    var es = new ArrayList<ExecutorService>();
    for (int i = 0; i < 3; i++) {
      es.add(Executors.newSingleThreadExecutor());
      es.get(i).submit(() -> new CountDownLatch(1).await(9, TimeUnit.SECONDS));
    }
    run(new ArrayList<>(es.subList(0, 2)), 0);
    run(es.get(2), 2);
    for (var e : es) assertTrue(e.isTerminated());
    var t = new HandlerThread("t");
    t.start();
    // getLooper blocks until the thread's looper exists, so kind 1 acts on a running looper. The
    // thread must have ended when the run returns.
    t.getLooper();
    run(t, 1);
    assertFalse(t.isAlive());
  }

  @Test
  public void runsAtPriority() {
    Runnable r = () -> log.add(Process.getThreadPriority(Process.myTid()));
    // r records the priority of the thread it runs on: -3 under kind 6 and 10 under TaskRunner(10,
    // r).
    run(r, 6);
    new TaskRunner(10, r).run();
    assertEquals(List.of(-3, 10), log);
  }

  @Test
  public void loadsEmojiMetadata() throws Exception {
    // A 60-byte buffer written as a font file. The only value expected back through onLoaded is
    // the int 77.
    var b = ByteBuffer.allocate(60).putInt(0x10000).putInt(0x10000).putInt(0)
        .putInt(0x6D657461).putInt(0).putInt(28).putInt(32).putInt(1).putLong(0).putInt(1)
        .putInt(0x456D6A69).putInt(28).putInt(4).putInt(77);
    var ctx = RuntimeEnvironment.getApplication();
    var f = new File(ctx.getCacheDir(), "e.ttf");
    Files.write(f.toPath(), b.array());
    var c = new FontMetadataLoader.Callback() {
      public void onLoaded(EmojiMetadata m) { log.add(m.metadata.getInt()); }
      public void onFailed(Throwable e) { log.add(e.getMessage()); }
    };
    // The URIs are the written file, a missing file and a content URI, and each gives one log
    // entry. Every loader must have cleared its callback after its run.
    for (var u : List.of(Uri.fromFile(f), Uri.fromFile(new File(f + "x")), Uri.parse("content://x/f"))) {
      var l = new FontMetadataLoader(ctx, u, c);
      run(l, 5);
      assertNull(l.callback);
    }
    assertEquals(List.of(77, "fetchFonts result is not OK. (1)", "Unable to open file."), log);
  }

  @Test
  public void requestsAndUpdates() {
    var q = new ArrayList<Runnable>();
    var p = new RequestProcessor(q::add, log::add);
    p.request("a");
    p.request("b");
    // a is superseded by b before the queued runnable runs, so only b and then c reach the log,
    // and no runnable is left over.
    q.remove(0).run();
    p.request("c");
    q.remove(0).run();
    assertTrue(q.isEmpty());
    run(new Updater(() -> log.add("u")), 8);
    var pu = new PendingUpdate(new HashMap<>());
    // The change is added after construction. The log expects pu.target to equal {k=v} by the time
    // the kind-21 Invalidator runs.
    pu.changes.put("k", "v");
    run(pu, 17);
    run(new Invalidator(() -> log.add(pu.target)), 21);
    assertEquals(List.of("b", "c", "u", Map.of("k", "v")), log);
  }

  @Test
  public void scheduledAndSyncWork() {
    var s = new ScheduledAction();
    var st = new JobState();
    var job = new FutureTask<>(() -> null);
    s.handle = new ActionHandle(job, st);
    // While the job state is finished, kind 9 clears pendingTask and leaves the job alone. Once
    // finished is false, the same run cancels the job.
    s.pendingTask = st.finished = true;
    run(s, 9);
    assertFalse(job.isCancelled());
    assertNull(s.pendingTask);
    st.finished = false;
    run(s, 9);
    assertTrue(job.isCancelled());
    run(new SyncTask(() -> log.add(1)), 10);
    var m = new SyncManager(new Handler(Looper.getMainLooper()));
    m.enqueue(new SyncTask(() -> log.add(2)));
    // Task 1 is logged at once, but task 2 only after the main looper is idled.
    run(new SyncCallback(m), 11);
    assertEquals(List.of(1), log);
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(1, 2), log);
  }

  @Test
  public void workersAndOperations() throws Exception {
    var w = new CountDownLatch(1);
    // The latch wait allows the worker to run on another thread.
    run(new Worker(w::countDown), 4);
    assertTrue(w.await(5, TimeUnit.SECONDS));
    // This DispatchRunnable takes an Operation in place of a kind number. Its run accounts for the
    // null at the head of the expected log.
    new DispatchRunnable(new OperationRunner(log::add), new Operation()).run();
    // A LinkedTask with a null action must still reach the next link's action.
    run(new LinkedTask(null, new LinkedTask(() -> log.add(2), null)), 23);
    assertEquals(Arrays.asList(null, 2), log);
  }

  /**
   * Two entries that each log t, so every run that releases the map adds t twice.
   */
  private EntryMap<Object, ResourceEntry> map(String t) {
    var m = new EntryMap<Object, ResourceEntry>();
    for (int i = 0; i < 2; i++) m.put(i, new ResourceEntry(() -> log.add(t)));
    return m;
  }

  @Test
  public void releasesResources() {
    run(new ManagedResource(() -> log.add("c")), 18);
    var s = new ResourceScope();
    s.entries.putAll(map("s"));
    run(s, 19);
    assertTrue(s.closed);
    run(new Slots(null, null, map("t")), 20);
    run(new ResourceOwner(map("o")), 22);
    // An empty Slots and an owner with a null map must log nothing.
    run(new Slots(), 20);
    run(new ResourceOwner(null), 22);
    assertEquals(List.of("c", "s", "s", "t", "t", "o", "o"), log);
  }

  @Test
  public void processLifecycle() {
    var o = new ProcessLifecycleOwner();
    // First run: a is 1 with c and d false. Second run: a is 0 and b is 1. Together they must send
    // ON_PAUSE then ON_STOP and set d.
    o.c = o.d = false;
    o.a = 1;
    run(o, 24);
    o.a = 0;
    o.b = 1;
    run(o, 24);
    assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), o.f.events);
    assertTrue(o.d);
  }

  @Test
  public void refreshesEntries() {
    var r = new EntryRegistry();
    var b = new Binder(r);
    Entry e = new Entry(1), f = new Entry(2);
    r.entries.put(new EntryKey("a"), e);
    r.entries.put(new EntryKey("b"), f);
    // Without a target nothing is refreshed. With one, every entry is refreshed once. With
    // selected keys, only existing ones are refreshed again: b goes to 2 and x is ignored.
    run(b, 25);
    assertEquals(0, e.refreshCount);
    b.target = new RenderTarget();
    run(b, 25);
    b.selectedKeys = new HashSet<>(List.of(new EntryKey("b"), new EntryKey("x")));
    run(b, 25);
    assertEquals(1, e.refreshCount);
    assertEquals(2, f.refreshCount);
    assertSame(b.target, f.appliedTo);
  }

  @Test
  public void emitsNetworkStatus() {
    var ctx = RuntimeEnvironment.getApplication();
    var cm = ctx.getSystemService(ConnectivityManager.class);
    var caps = ShadowNetworkCapabilities.newInstance();
    Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
    // The active network reports cellular transport, which the watcher must emit as CELLULAR.
    Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    run(new NetworkWatcher(new NetworkMonitor(ctx), log::add), 26);
    assertEquals(List.of(NetworkMapper.Status.CELLULAR), log);
  }

  @Test
  public void oneShotRuns() {
    var d = new DrawnReporter(() -> log.add(1));
    // Run twice, the reporter must log only once.
    run(d, 27);
    run(d, 27);
    var h = new ActivityHelper();
    h.deferred.add(() -> log.add(2));
    run(h, 28);
    // The IndexListener is expected to receive 3.
    new TaskRunner((IndexListener) log::add, 3, 7).run();
    assertEquals(List.of(1, 2, 3), log);
  }
}
