/*
 * Builds the dual output once a surface arrives. apply checks whether the managed surface has
 * closed, then either fails the future or completes it with the surface, the format and both
 * transforms. The returned future is always complete when apply returns, so callers never wait on
 * it.
 */
package processing;

import android.view.Surface;

import format.OutputTransform;
import impl.ManagedSurface;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class SurfaceOutputFactory implements Function<Surface, CompletableFuture<SurfaceOutputFactory.Output>> {
    // The dual-camera output: one surface fed from two inputs, each with its own transform.
    public static final class Output {
        public final Surface surface;
        public final int format;
        public final OutputTransform primary;
        public final OutputTransform secondary;

        /**
         * The constructor is package-private, so only code in this package can build an Output.
         */
        Output(Surface surface, int format, OutputTransform primary, OutputTransform secondary) {
            this.surface = surface;
            this.format = format;
            this.primary = primary;
            this.secondary = secondary;
        }
    }

    private final ManagedSurface pendingSurface;
    private final int format;
    private final OutputTransform primary;
    private final OutputTransform secondary;

    public SurfaceOutputFactory(ProcessingEdge edge, ManagedSurface pendingSurface, int format,
            OutputTransform primary, OutputTransform secondary) {
        this.pendingSurface = pendingSurface;
        this.format = format;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public CompletableFuture<Output> apply(Surface surface) {
        // Closure is checked at call time, not at construction, so an edge closed in between
        // yields a failed future instead of an output.
        if (pendingSurface.closed) {
            return CompletableFuture.failedFuture(new IllegalStateException("Edge closed before the surface was ready."));
        }
        return CompletableFuture.completedFuture(new Output(surface, format, primary, secondary));
    }
}
