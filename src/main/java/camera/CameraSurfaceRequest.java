package camera;

import android.util.Size;
import android.view.Surface;

import format.OutputTransform;

import java.util.concurrent.Executor;

public class CameraSurfaceRequest {
    public interface ResultListener {
        void onSurfaceResult(int code);
    }

    public interface TransformListener {
        void onTransformInfo(OutputTransform info);
    }

    // The result a second surface gets: the request already has one (or is finished with it).
    public static final int RESULT_SURFACE_ALREADY_PROVIDED = 3;

    public final Size resolution;
    public final Object lock = new Object();
    public TransformListener transformListener;
    public Executor transformExecutor;
    public OutputTransform transformInfo;
    /**
     * volatile, so readers outside the lock see a provided surface.
     */
    public volatile Surface surface;
    private Executor resultExecutor;
    private ResultListener resultListener;
    private boolean done;

    public CameraSurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, ResultListener listener) {
        synchronized (lock) {
            // Only the first surface is accepted, and none once the request is finished.
            if (this.surface == null && !done) {
                resultExecutor = executor;
                resultListener = listener;
                this.surface = surface;
                return;
            }
        }
        // Runs outside the lock so the listener cannot hold up other callers; the refused surface
        // is neither stored nor released here.
        executor.execute(() -> listener.onSurfaceResult(RESULT_SURFACE_ALREADY_PROVIDED));
    }

    // Called by the camera side once it no longer draws into the surface; the result goes to the
    // provider's listener on the provider's executor, once.
    public void surfaceDone(int code) {
        synchronized (lock) {
            // With no surface there is no listener to tell; the done flag lets the result go out
            // only once.
            if (surface == null || done) {
                return;
            }
            done = true;
        }
        // Executor and listener are read after the lock is released. They are set together with
        // the surface and never change once it is set.
        resultExecutor.execute(() -> resultListener.onSurfaceResult(code));
    }
}
