/*
 * Forwards to ThreadChecks.checkMainThread and adds nothing of its own.
 */
package utils;

import common.ThreadChecks;

public final class MainThread {
    public static void check() {
        ThreadChecks.checkMainThread();
    }
}
