package outputs;

import java.util.HashMap;
import java.util.Map;

import processing.ProcessingEdge;
import processing.SurfaceOutputFactory;

/**
 * Tracks the dual outputs created for this node's edges.
 */
public class DualProcessorNode {
    // The dual outputs linked so far, by output edge; main thread only.
    public final Map<ProcessingEdge, SurfaceOutputFactory.Output> outputs = new HashMap<>();
}
