/*
 * Provides a static argument check that throws IllegalArgumentException with a formatted message
 * when the condition fails.
 */
package app.common;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(String messageFormat, boolean condition, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(messageFormat, args));
        }
    }
}
