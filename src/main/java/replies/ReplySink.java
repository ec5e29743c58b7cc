package replies;

import channel.Reply;

// Receives values sent back to the other side of a channel: a channel reply.
public interface ReplySink extends Reply {
}
