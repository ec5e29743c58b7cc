/*
 * Tests DispatchTask kinds against camera classes, one area per test: surfaces given to a
 * CameraSurfaceRequest, pipeline shutdown, closing surfaces, listener and observer registration,
 * and GL output surfaces. Each case calls run with a kind and two arguments and then asserts side
 * effects on those arguments.
 */
package app.tasks;

import camera.*;
import effects.*;
import impl.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskCameraTest {
    static void run(int k, Object a, Object b) { new DispatchTask(k, a, b).run(); }

    static CameraSurfaceRequest req() { return new CameraSurfaceRequest(new android.util.Size(640, 480)); }

    @Test public void offscreenSurface() {
        var given = new ArrayList<android.view.Surface>();
        var r = new CameraSurfaceRequest(new android.util.Size(640, 480)) {
            // Records every offered surface before passing it on to the real provideSurface.
            @Override public void provideSurface(android.view.Surface s, Executor e, ResultListener l) { given.add(s); super.provideSurface(s, e, l); }
        };
        run(10, new app.dispatch.CallbackDispatcher(0), r);
        run(10, new app.dispatch.CallbackDispatcher(0), r);
        // The first surface stays as the request's surface and valid. The one offered by the
        // second run must already be invalid. surfaceDone(0) then releases the first.
        assertTrue(r.surface == given.get(0) && given.get(0).isValid() && !given.get(1).isValid());
        r.surfaceDone(0);
        assertFalse(given.get(0).isValid());
    }

    @Test public void presenceStop() {
        var d = new device.DeviceHandle("0");
        var p = new PresencePipeline(d);
        var i = p.presence.idCollector;
        // The id collector is given a live job and marked as collecting, so kind 7 has something
        // to stop.
        var j = i.collectJob = new kotlinx.coroutines.JobImpl(null);
        i.collecting.set(true);
        p.presence.holder.getValue();
        var c = new callbacks.DoneCallback();
        run(7, p, c);
        // Kind 7 must release the device, cancel the collector job, complete the callback and shut
        // down the executor's delegate.
        assertTrue(d.released && j.isCancelled() && c.isDone() && ((ShutdownAwareExecutor) p.executor).delegate.isShutdown());
    }

    @Test public void surfacesClosed() {
        ClosableSurface o = new ClosableSurface(), p = new ClosableSurface();
        var m = new ManagedSurface();
        // After m.close() and a kind-26 run, USED_COUNT must be exactly one lower than n.
        int n = ManagedSurface.USED_COUNT.get();
        m.close();
        run(8, o, p);
        run(26, m, "");
        assertTrue(o.closed && p.closed && ManagedSurface.USED_COUNT.get() == n - 1);
        // Once the termination future holds an exception, kind 26 throws IllegalArgumentException
        // whose message includes closed: true.
        m.terminationFuture.obtrudeException(new Exception());
        assertTrue(assertThrows(IllegalArgumentException.class, () -> run(26, m, "")).getMessage().contains("closed: true"));
    }

    @Test public void listenersAndObservers() {
        var got = new ArrayList<>();
        Object a = new app.dispatch.CameraConfigState(), b = new CaptureProcessor();
        // Kinds 6 and 9 must hand a and b to the listener in that order.
        run(6, a, (ConfigListener) got::add);
        run(9, b, (ConfigListener) got::add);
        var h = new BoundCamera();
        var o = new StateObserver();
        var c = new SurfaceClient(h);
        var u = new UseCounter();
        var f = u.attach(c);
        // Kind 24 adds the observer to the camera. Kind 23 through the client must remove it
        // again. Kind 25 must complete the future returned by attach.
        run(24, h, o);
        assertTrue(h.observers().list.contains(o));
        run(23, c, o);
        run(25, u, c);
        var s = new ScopeHandle();
        // Registers (a, ax), (a, ay) and (b, bx). Kind 22 with group a and a null id must leave
        // only the b entry.
        for (var k : List.of("ax", "ay", "bx")) s.registry.entries.put(new UseCaseKey(k.substring(0, 1), k), k);
        run(22, s, Set.of(new UseCaseKey("a", null)));
        assertTrue(got.equals(List.of(a, b)) && h.observers().list.isEmpty() && f.isDone() && s.registry.entries.size() == 1);
    }

    @Test public void glSurfaces() throws Exception {
        var g = new FrameRenderer();
        var out = new android.view.Surface(new android.graphics.SurfaceTexture(0));
        RenderTarget t = (x, l) -> out;
        var r = req();
        // Both runs happen on the renderer's GL executor. Kind 28 stores t's output surface, and
        // kind 29 then gives the request a surface.
        CompletableFuture.runAsync(() -> { run(28, g, t); run(29, g, r); }, g.glExecutor).get(5, TimeUnit.SECONDS);
        assertTrue(g.outputSurfaces.get(t) == out && r.surface != null);
    }
}
