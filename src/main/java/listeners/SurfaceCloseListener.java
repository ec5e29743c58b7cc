/*
 * Runs when an output surface closes: it drops the target's surface from the renderer's map and
 * unregisters that surface from the GL context.
 */
package listeners;

import android.view.Surface;

import effects.FrameRenderer;
import effects.RenderTarget;

public final class SurfaceCloseListener implements Runnable {
    private final int kind;
    private final FrameRenderer renderer;
    private final RenderTarget target;

    public SurfaceCloseListener(int kind, FrameRenderer renderer, RenderTarget target) {
        this.kind = kind;
        this.renderer = renderer;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 1 is accepted; any other kind throws.
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        Surface surface = renderer.outputSurfaces.remove(target);
        // A null means the target had no surface in the map, so there is nothing to unregister.
        if (surface != null) {
            renderer.glContext.unregisterSurface(surface);
        }
    }
}
