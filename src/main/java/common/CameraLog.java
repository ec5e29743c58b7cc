/*
 * Logs an error message under a tag through Android's Log.e.
 */
package common;

import android.util.Log;

public final class CameraLog {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
