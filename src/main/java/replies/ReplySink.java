package replies;

// Receives values sent back to the other side of a channel.
public interface ReplySink {
    void reply(Object value);
}
