/*
 * An immutable record of one output: its resolution, crop rectangle, rotation, mirroring and an
 * optional camera handle, all set in the constructor.
 */
package format;

import android.graphics.Rect;
import android.util.Size;

import surface.CameraHandle;

public final class OutputTransform {
    public final Size resolution;
    public final Rect cropRect;
    // Non-null only when the input carries the camera's own transform.
    public final CameraHandle camera;
    /**
     * The degrees are kept exactly as passed in; the constructor checks neither the range nor null
     * arguments.
     */
    public final int rotationDegrees;
    public final boolean mirroring;

    public OutputTransform(Size resolution, Rect cropRect, CameraHandle camera, int rotationDegrees, boolean mirroring) {
        this.resolution = resolution;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
