/*
 * Runnable that sends one map reply to a sink; kind selects the action, and only kind 1 is
 * defined.
 */
package transactions;

import java.util.Map;

import replies.ReplySink;

public final class ReplyRunnable implements Runnable {
    public final ReplySink sink;
    public final Map value;
    public final int kind;

    public ReplyRunnable(ReplySink sink, Map value, int kind) {
        this.sink = sink;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                sink.reply(value);
                break;
            default:
                // Any other kind throws only when run, so the error surfaces on the thread that
                // runs it.
                throw new IllegalStateException("Unknown reply kind " + kind);
        }
    }
}
