/*
 * Runnable that hands one boolean, fixed at construction, to a target chosen by kind. Kind 0
 * writes it into a field nested under a DatabaseClient's local store, and every other kind sends
 * it as a reply through a ListenerHost's sink.
 */
package app.dispatch;

import replies.ReplySink;
import streams.ListenerHost;

public final class FlagSetter implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagSetter(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final DatabaseClient client = (DatabaseClient) this.target;
                client.localStore.g.g.b = this.flag;
                break;
            default:
                final ListenerHost host = (ListenerHost) this.target;
                final ReplySink sink = host.sink;
                // A host without a sink drops the flag and sends no reply.
                if (sink != null) {
                    sink.reply(this.flag);
                }
                break;
        }
    }

}
