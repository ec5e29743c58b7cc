/*
 * A Function0 whose invoke() picks the value by kind. Only kind 5 is handled: it casts the owner's
 * first slot to a Context and builds a string from it. Any other kind throws
 * IllegalStateException.
 */
package app.task;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import provider.SharedFileProvider;

public final class LazyInitializer implements Function0<Object> {
    public final ShareHandler owner;
    public final int kind;

    public LazyInitializer(ShareHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5:
                // The file-provider authority of the share role: the app's package plus the provider's suffix.
                return ((Context) owner.first).getPackageName() + SharedFileProvider.AUTHORITY_SUFFIX;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
