// Stand-in for the plug-in's channel reply wrapper: it answers one message exactly once.
package io.flutter.plugins.firebase.auth;

import channel.Reply;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class M_2 {
    // Reply codes of calls that answer without a value.
    private static final Set<Integer> VOID_CODES = Set.of(13, 15, 17, 18, 19, 20, 21, 22, 23);

    public final ArrayList<Object> results;
    public final Reply callback;
    public final int code;
    private final AtomicBoolean answered = new AtomicBoolean();

    public M_2(ArrayList<Object> results, Reply callback, int code) {
        this.results = results;
        this.callback = callback;
        this.code = code;
    }

    // Success is [value] (null for a void reply).
    public void success(Object value) {
        claim();
        results.add(VOID_CODES.contains(code) ? null : value);
        callback.reply(results);
    }

    // Failure is [error name, message, details]; a failure that waited on other work reports its cause.
    public void error(Throwable error) {
        claim();
        final Throwable cause = error instanceof ExecutionException && error.getCause() != null ? error.getCause() : error;
        results.add(cause.getClass().getSimpleName());
        results.add(cause.getMessage());
        results.add(null);
        callback.reply(results);
    }

    private void claim() {
        if (!answered.compareAndSet(false, true)) {
            throw new IllegalStateException("Reply already sent for code " + code);
        }
    }
}
