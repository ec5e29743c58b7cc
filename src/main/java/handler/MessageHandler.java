/*
 * Receives one untyped input together with a Reply callback.
 */
package handler;

import channel.Reply;

public interface MessageHandler {
    void dispatch(Object input, Reply callback);
}
