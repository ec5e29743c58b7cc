/*
 * Tests ShareHandler's camera roles: building an output config, creating a session config that
 * honours per-camera quirks, linking an output edge to a dual processor node, and draining a queue
 * until processing fails.
 */
package app.task;

import config.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import outputs.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShareHandlerCameraTest {
    @Test public void build() {
        var s = new surface.OutputSurface();
        var c = new ShareHandler(s, List.of(), 1, 2, new format.DynamicRangeSpec(), 0).build();
        assertTrue(c.surface == s && c.mirrorMode == 1 && c.surfaceGroupId == 2);
        // When both required properties are missing, build names them together in one
        // IllegalStateException.
        assertEquals("Missing required properties: surface dynamicRange", assertThrows(IllegalStateException.class,
                () -> new ShareHandler(null, List.of(), 1, 2, null, 0).build()).getMessage());
    }

    @Test public void createSession() {
        var q = new session.CameraQuirks();
        q.behaviors.byCamera.put("1", SessionBehavior.FINALIZE_BEFORE_CREATE);
        var m = Map.of();
        var s = new ShareHandler(new CameraThreads(), new GraphConfig("1", 4), null, q, new StrictModeConfig())
                .createSession(new session.SessionHandle(), m, m);
        // The quirk set for camera "1" turns on finalize-before-create, while the session mode 4
        // and the same map object pass straight through.
        assertTrue(s.sessionMode == 4 && s.streamToSurfaceMap == m && s.finalizeBeforeCreate);
    }

    @Test public void linkOutputEdge() {
        var n = new DualProcessorNode();
        var c = new surface.CameraHandle();
        var h = new ShareHandler(c, c, n);
        processing.ProcessingEdge p = new processing.ProcessingEdge(null, true), o = new processing.ProcessingEdge(null, false);
        var part = new DualOutputConfig.Part(null, 90, true, 34);
        var e = Map.entry(new DualOutputConfig(part, part), o);
        h.linkOutputEdge(c, c, p, o, e);
        var sf = new android.view.Surface(new android.graphics.SurfaceTexture(0));
        // The output is recorded only after the surface future completes and the main looper has
        // run its pending tasks.
        o.pendingSurface.getSurfaceFuture().complete(sf);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        var out = n.outputs.get(o);
        // The output keeps the surface and format 34, with the camera only on the primary part.
        assertTrue(out.surface == sf && out.format == 34 && out.primary.camera == c && out.secondary.camera == null);
        // Linking the same edge a second time throws an IllegalStateException.
        assertThrows(IllegalStateException.class, () -> h.linkOutputEdge(c, c, p, o, e));
    }

    @Test public void processQueue() {
        var left = new ArrayList<>();
        var h = new ShareHandler(l -> left.addAll(l) ? null : null, (d, c) -> {
            if (d.size() < 3) throw new IllegalStateException();
            // The processor removes the first item while at least 3 are queued and throws once
            // fewer remain.
            return d.removeFirst();
        });
        for (var x : "abc".split("")) h.offer(new pipeline.QueueItem(x));
        assertThrows(IllegalStateException.class, () -> kotlinx.coroutines.BuildersKt.runBlocking(
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (s, c) -> ShareHandler.processQueue(h, c)));
        // "a" is processed, the throw ends runBlocking, the two remaining items are passed to the
        // first callback, and the handler then refuses further offers.
        assertTrue(left.size() == 2 && !h.offer(null));
    }
}
