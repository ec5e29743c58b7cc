package effects;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A FrameRenderer keeps the obtained surface under this target until the close listener runs.
 */
public interface RenderTarget {
    // The close listener runs on the executor once the returned surface is closed.
    Surface obtainSurface(Executor executor, Runnable closeListener);
}
