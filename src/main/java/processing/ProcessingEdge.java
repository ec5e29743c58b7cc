/*
 * Holds an edge's fixed resolution and camera-transform flag, along with a managed surface whose
 * closed flag checkNotClosed tests.
 */
package processing;

import android.util.Size;

import impl.ManagedSurface;

public class ProcessingEdge {
    public static final class Spec {
        public final Size resolution;

        Spec(Size resolution) {
            this.resolution = resolution;
        }
    }

    public final Spec spec;
    public final boolean hasCameraTransform;
    public final ManagedSurface pendingSurface = new ManagedSurface();
    public boolean consumerLinked;

    public ProcessingEdge(Size resolution, boolean hasCameraTransform) {
        spec = new Spec(resolution);
        this.hasCameraTransform = hasCameraTransform;
    }

    public void checkNotClosed() {
        // SurfaceOutputFactory tests the same flag and fails its future instead of throwing.
        if (pendingSurface.closed) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }
}
