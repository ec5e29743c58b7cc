package channels;

// Answer of Source.poll() when nothing is pending.
public final class Closed {
}
