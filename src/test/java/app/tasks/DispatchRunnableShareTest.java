package app.tasks;

import static org.junit.Assert.*;

import android.net.Uri;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import render.*;
import sync.*;
import views.*;
import widgets.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableShareTest {
  List<Object> log = new ArrayList<>();

  private void run(Object p, int k) { new DispatchRunnable(p, k).run(); }

  @Test
  public void stopsExecutors() throws Exception {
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
    t.getLooper();
    run(t, 1);
    assertFalse(t.isAlive());
  }

  @Test
  public void runsAtPriority() {
    Runnable r = () -> log.add(Process.getThreadPriority(Process.myTid()));
    run(r, 6);
    new TaskRunner(10, r).run();
    assertEquals(List.of(-3, 10), log);
  }

  @Test
  public void loadsEmojiMetadata() throws Exception {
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
    q.remove(0).run();
    p.request("c");
    q.remove(0).run();
    assertTrue(q.isEmpty());
    run(new Updater(() -> log.add("u")), 8);
    var pu = new PendingUpdate(new HashMap<>());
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
    run(new SyncCallback(m), 11);
    assertEquals(List.of(1), log);
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(1, 2), log);
  }
}
