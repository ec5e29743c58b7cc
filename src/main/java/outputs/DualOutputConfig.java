/*
 * Immutable settings for two outputs, primary and secondary, each with its own crop rectangle,
 * rotation in degrees, mirroring flag and format.
 */
package outputs;

import android.graphics.Rect;

public final class DualOutputConfig {
    public static final class Part {
        public final Rect cropRect;
        public final int rotationDegrees;
        public final boolean mirroring;
        public final int format;

        public Part(Rect cropRect, int rotationDegrees, boolean mirroring, int format) {
            // The Rect is stored as passed, so later changes to it by the caller show through.
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
            this.mirroring = mirroring;
            this.format = format;
        }
    }

    public final Part primary;
    public final Part secondary;

    public DualOutputConfig(Part primary, Part secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
