/*
 * Tests DispatchTask kinds and the async executors, each built on Runnable::run so tasks run on
 * the calling thread. The cases are job cancellation through Ref holders, completing a
 * TaskCompletionSource from a Callable, permit and latch release when a task throws, stream
 * copying, and a view kind.
 */
package app.tasks;

import android.widget.FrameLayout;
import async.*;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.*;
import java.util.concurrent.*;
import jobs.JobHandle;
import kotlin.jvm.internal.Ref;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskPartsTest {
    @Test
    public void kinds0And18() {
        FutureTask a = new FutureTask(() -> 1), b = new FutureTask(() -> 2);
        Ref.ObjectRef x = new Ref.ObjectRef(), y = new Ref.ObjectRef();
        x.element = new JobHandle(a);
        y.element = new JobHandle(b);
        // Kind 0 must cancel the futures held in both Ref elements.
        new DispatchTask(0, x, y).run();
        assertTrue(a.isCancelled() && b.isCancelled());
        TaskCompletionSource ok = new TaskCompletionSource(), bad = new TaskCompletionSource();
        // Kind 18 sets the Callable's value as the task result, or its thrown exception as the
        // task's exception.
        new DispatchTask(18, ok, (Callable) () -> "v").run();
        assertEquals("v", ok.getTask().getResult());
        Exception e = new Exception();
        new DispatchTask(18, bad, (Callable) () -> { throw e; }).run();
        assertSame(e, bad.getTask().getException());
    }

    @Test
    public void kinds() {
        Runnable boom = () -> { throw new RuntimeException(); };
        SemaphoreReleasable s = new SemaphoreReleasable(1, Runnable::run);
        // The permit must be returned even though the task throws.
        assertThrows(RuntimeException.class, () -> s.execute(boom));
        assertEquals(1, s.semaphore.availablePermits());
        CountDownLatch l = new CountDownLatch(1);
        // Kind 27 must count the latch down even though the queued task throws, and let the
        // exception through.
        assertThrows(RuntimeException.class, new DispatchTask(27, (QueuedTask) boom::run, l)::run);
        assertEquals(0, l.getCount());
        TimedScheduler t = new TimedScheduler(Runnable::run);
        t.execute(() -> assertTrue(t.lastRunTime > 0));
        ThrottledQueue q = new ThrottledQueue(1, Runnable::run);
        // The single permit is held while the task runs and is free again afterwards.
        q.execute(() -> assertEquals(0, q.permits.availablePermits()));
        assertEquals(1, q.permits.availablePermits());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All 9000 bytes must reach the output.
        new DispatchTask(11, new ByteArrayInputStream(new byte[9000]), out).run();
        assertEquals(9000, out.size());
        FrameLayout v = new FrameLayout(RuntimeEnvironment.getApplication());
        // Only checks that kind 17 on a bare FrameLayout with a null second argument does not
        // throw.
        new DispatchTask(17, v, null).run();
    }
}
