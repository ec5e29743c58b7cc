package tasks;

import channels.Source;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function1;

// Pruning processing queue: the current batch, the source of pending items and the callback that takes a batch.
public final class PruneQueue {
    /**
     * A Kotlin ArrayDeque, not thread-safe; it starts empty and belongs to this queue.
     */
    public final ArrayDeque<Object> queue = new ArrayDeque<>();
    public final Source source;
    public final Function1 callback;

    public PruneQueue(Source source, Function1 callback) {
        this.source = source;
        this.callback = callback;
    }
}
