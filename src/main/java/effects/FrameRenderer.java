// Stand-in GL context (GlContext): no real GL, it only holds its thread, a texture id and whether it is initialized.
package effects;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import camera.CameraSurfaceRequest;
import format.OutputTransform;
import gl.GlChecks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

// Renders camera input onto output surfaces on its own GL thread.
public class FrameRenderer implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Per-renderer GL state. init() runs once on the GL thread; it records that thread and takes
     * the next process-wide texture id. After that, the surface methods accept calls only from
     * that thread, checked through GlChecks.checkThread.
     */
    public static final class GlContext {
        /**
         * Shared by all contexts, so texture ids are unique across the process: the first init
         * gets 1 and the next gets 2.
         */
        private static final AtomicInteger NEXT_TEXTURE = new AtomicInteger();
        public volatile boolean initialized;
        public volatile Thread glThread;
        public int textureId;
        public final Set<Surface> surfaces = new HashSet<>();

        void init() {
            glThread = Thread.currentThread();
            textureId = NEXT_TEXTURE.incrementAndGet();
            // Written last, after the thread and the texture id, so a reader that sees initialized
            // as true also sees both of them.
            initialized = true;
        }

        public void registerSurface(Surface surface) {
            GlChecks.checkThread(glThread);
            surfaces.add(surface);
        }

        public void unregisterSurface(Surface surface) {
            GlChecks.checkThread(glThread);
            surfaces.remove(surface);
        }
    }

    public final Handler glHandler;
    public final Executor glExecutor;
    public final GlContext glContext = new GlContext();
    // All of the following are touched on the GL thread only.
    public final Map<RenderTarget, Surface> outputSurfaces = new HashMap<>();
    public final Map<CameraSurfaceRequest, OutputTransform> inputTransforms = new HashMap<>();
    public int inputSurfaceCount;
    public long framesRendered;

    public FrameRenderer() {
        HandlerThread thread = new HandlerThread("GLThread");
        thread.start();
        glHandler = new Handler(thread.getLooper());
        // Posts to the GL thread's Handler. post returns false once the looper has quit, and that
        // is turned into a RejectedExecutionException.
        glExecutor = task -> {
            if (!glHandler.post(task)) {
                throw new RejectedExecutionException("GL thread has quit.");
            }
        };
        // Initialization is queued first, so any task submitted later through glExecutor runs
        // after it on the same thread.
        glExecutor.execute(glContext::init);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        GlChecks.checkThread(glContext.glThread);
        // A frame counts only after init has run and while at least one output surface is mapped.
        if (glContext.initialized && !outputSurfaces.isEmpty()) {
            framesRendered++;
        }
    }
}
