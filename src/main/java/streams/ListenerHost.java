package streams;

import replies.ReplySink;

// Holds the sink of the current stream listener; null while nobody listens.
public final class ListenerHost {
    /**
     * volatile, so a listener set or cleared on one thread is visible to the thread sending
     * replies.
     */
    public volatile ReplySink sink;
}
