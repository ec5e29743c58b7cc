/*
 * A single-method callback that sends one message back as a reply.
 */
package channel;

public interface Reply {
    void reply(Object message);
}
