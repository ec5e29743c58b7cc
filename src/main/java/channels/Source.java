package channels;

import java.util.ArrayDeque;

// Items waiting to be taken. poll() never waits: it gives the oldest item, or Closed when none is pending.
public final class Source {
    private static final Closed NOTHING = new Closed();

    private final ArrayDeque<Object> items = new ArrayDeque<>();
    private boolean closed;
    private Throwable cause;

    public synchronized void send(Object item) {
        if (closed) {
            throw new IllegalStateException("Source is closed");
        }
        items.addLast(item);
    }

    public synchronized void close(Throwable cause) {
        closed = true;
        this.cause = cause;
    }

    public synchronized Object poll() {
        if (!items.isEmpty()) {
            return items.pollFirst();
        }
        return cause != null ? new Checks.Failure(cause) : NOTHING;
    }
}
