/*
 * Records each transform reported for a camera surface request in the renderer's input-transform
 * map, keyed by that request, so a newer transform replaces the older one. Only kind 11 is
 * accepted; any other kind throws when a transform arrives.
 */
package app.dispatch;

import camera.CameraSurfaceRequest;
import effects.FrameRenderer;
import format.OutputTransform;

public final class IndexedCallback implements CameraSurfaceRequest.TransformListener {
    private final int kind;
    private final FrameRenderer renderer;
    private final CameraSurfaceRequest request;

    public IndexedCallback(int kind, FrameRenderer renderer, CameraSurfaceRequest request) {
        this.kind = kind;
        this.renderer = renderer;
        this.request = request;
    }

    @Override
    public void onTransformInfo(OutputTransform info) {
        if (kind != 11) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        // Runs on the GL executor; the renderer draws this input with the latest transform.
        renderer.inputTransforms.put(request, info);
    }
}
