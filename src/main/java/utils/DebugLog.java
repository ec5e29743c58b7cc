package utils;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {}

    // The message is logged as given (no format pass: it may hold toString output with '%').
    public static void debug(String tag, String message) {
        // Logged at debug priority under the given tag.
        Log.d(tag, message);
    }
}
