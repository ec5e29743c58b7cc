/*
 * Forwards to Assertions.verify, which throws IllegalStateException when the condition is false.
 */
package support;

import util.Assertions;

public final class Checks {

    public static void check(String message, boolean condition) {
        Assertions.verify(message, condition);
    }
}
