package initializers;

import android.os.Build;

import kotlin.jvm.functions.Function0;

/**
 * Gives the flags for the kind fixed at construction.
 */
public final class PendingIntentFlags implements Function0<Integer> {
    public final int kind;

    public PendingIntentFlags(int kind) {
        this.kind = kind;
    }

    @Override
    public Integer invoke() {
        switch (kind) {
            case 2:
                // The chooser fills in the chosen component, so its callback intent must be mutable (API 31+).
                return Build.VERSION.SDK_INT >= 31 ? 0x02000000 : 0;
            default:
                // Only kind 2 is known; any other kind fails each time invoke runs.
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
