/*
 * Turns a failed condition into a state check with a prefixed message.
 */
package common;

import utils.StateChecks;

public final class Checks {
    public static void hardAssert(String message, boolean condition) {
        StateChecks.checkState("Assertion failed: " + message, condition);
    }
}
