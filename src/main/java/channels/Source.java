package channels;

import java.util.ArrayDeque;

// Items waiting to be taken. poll() never waits: it gives the oldest item, or Closed when none is pending.
public final class Source {
    private static final Closed NOTHING = new Closed();

    private final ArrayDeque<Object> items = new ArrayDeque<>();

    public synchronized void send(Object item) {
        // ArrayDeque rejects null, so send(null) throws NullPointerException.
        items.addLast(item);
    }

    public synchronized Object poll() {
        return items.isEmpty() ? NOTHING : items.pollFirst();
    }
}
