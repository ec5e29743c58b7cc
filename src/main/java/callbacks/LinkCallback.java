/*
 * Finishes linking one processing edge once its output build completes. A successful result is
 * stored under that edge in the outputs of the owner's DualProcessorNode. On failure the error is
 * logged with the edge, and nothing is stored, so the edge keeps no output.
 */
package callbacks;

import android.util.Log;

import app.task.ShareHandler;
import outputs.DualProcessorNode;
import processing.ProcessingEdge;
import processing.SurfaceOutputFactory;

import java.util.function.BiConsumer;

public final class LinkCallback implements BiConsumer<Object, Throwable> {
    private final ShareHandler owner;
    private final ProcessingEdge edge;
    private final int kind;

    public LinkCallback(ShareHandler owner, ProcessingEdge edge, int kind) {
        this.owner = owner;
        this.edge = edge;
        this.kind = kind;
    }

    // Kind 28: the end of ShareHandler.linkOutputEdge; the built output goes to the owner's node.
    @Override
    public void accept(Object output, Throwable error) {
        // Any kind other than 28 is rejected before the result or error is looked at.
        if (kind != 28) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        if (error != null) {
            Log.e("DualProcessorNode", "Failed to link output edge " + edge, error);
            return;
        }
        ((DualProcessorNode) owner.first).outputs.put(edge, (SurfaceOutputFactory.Output) output);
    }
}
