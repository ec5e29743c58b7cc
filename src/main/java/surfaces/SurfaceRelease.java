/*
 * Result listener that releases both the Surface and its SurfaceTexture once a camera surface
 * request reports its result.
 */
package surfaces;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import camera.CameraSurfaceRequest;

public final class SurfaceRelease implements CameraSurfaceRequest.ResultListener {
    private final int kind;
    private final Surface surface;
    private final SurfaceTexture texture;

    public SurfaceRelease(int kind, Surface surface, SurfaceTexture texture) {
        this.kind = kind;
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void onSurfaceResult(int code) {
        // Only kind 0 is defined; any other kind throws when the result arrives, not at
        // construction.
        if (kind != 0) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        // The result code is not looked at: both objects are released whatever the outcome.
        surface.release();
        texture.release();
    }
}
