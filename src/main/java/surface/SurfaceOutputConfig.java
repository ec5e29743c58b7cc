/*
 * Immutable bundle for one output configuration: the target surface, the surfaces shared with it,
 * the mirror mode, the surface group id and the dynamic range.
 */
package surface;

import format.DynamicRangeSpec;

import java.util.List;

public final class SurfaceOutputConfig {
    public final OutputSurface surface;
    /**
     * Held by reference as passed in; the constructor makes no copy.
     */
    public final List<?> sharedSurfaces;
    public final int mirrorMode;
    public final int surfaceGroupId;
    public final DynamicRangeSpec dynamicRange;

    public SurfaceOutputConfig(OutputSurface surface, List<?> sharedSurfaces, int mirrorMode, int surfaceGroupId,
            DynamicRangeSpec dynamicRange) {
        this.surface = surface;
        this.sharedSurfaces = sharedSurfaces;
        this.mirrorMode = mirrorMode;
        this.surfaceGroupId = surfaceGroupId;
        this.dynamicRange = dynamicRange;
    }
}
