package async;

import android.util.Log;

public final class DebugLog {
    private static volatile boolean enabled;

    private DebugLog() {
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static void setDebugEnabled(boolean on) {
        enabled = on;
    }

    /**
     * While debug logging is off, formatting is skipped, so the format string is never parsed.
     */
    public static void debug(String tag, String format, Object... args) {
        if (enabled) {
            Log.d(tag, format(format, args));
        }
    }

    /**
     * Warnings are logged whatever the debug switch says.
     */
    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    // a message without arguments is logged as is, so a stray '%' in it cannot break formatting
    private static String format(String format, Object[] args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
