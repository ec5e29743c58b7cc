/*
 * Tears down one camera input once its surface request reports a result. It detaches the frame
 * listener, releases the texture and the surface, and clears the request's transform listener and
 * executor under the request lock. It then drops the request from the renderer's input
 * bookkeeping.
 */
package effects;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import camera.CameraSurfaceRequest;

public final class SurfaceResultHandler implements CameraSurfaceRequest.ResultListener {
    private final FrameRenderer renderer;
    private final CameraSurfaceRequest request;
    private final SurfaceTexture texture;
    private final Surface surface;

    public SurfaceResultHandler(FrameRenderer renderer, CameraSurfaceRequest request, SurfaceTexture texture, Surface surface) {
        this.renderer = renderer;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void onSurfaceResult(int code) {
        // Detaching first stops further frame callbacks from arriving for a texture that is being
        // released.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        synchronized (request.lock) {
            request.transformListener = null;
            request.transformExecutor = null;
        }
        renderer.inputTransforms.remove(request);
        renderer.inputSurfaceCount--;
    }
}
