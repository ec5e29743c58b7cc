/*
 * Throws IllegalStateException with the message, unformatted, when the condition is false.
 */
package utils;

public final class StateChecks {
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
