/*
 * A Runnable that delivers one OutputTransform to a transform listener, so the call can be handed
 * to any executor. Only kind 0 is handled; any other kind throws IllegalArgumentException when
 * run.
 */
package camera;

import format.OutputTransform;

public final class ListenerDispatch implements Runnable {
    private final CameraSurfaceRequest.TransformListener listener;
    private final OutputTransform info;
    private final int kind;

    public ListenerDispatch(CameraSurfaceRequest.TransformListener listener, OutputTransform info, int kind) {
        this.listener = listener;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        listener.onTransformInfo(info);
    }
}
