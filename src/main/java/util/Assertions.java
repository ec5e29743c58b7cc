/*
 * Throws IllegalStateException when the condition is false.
 */
package util;

public final class Assertions {
    private Assertions() {
    }

    public static void verify(String message, boolean condition, Object... args) {
        if (!condition) {
            // With no args the message is used literally, so a '%' in it cannot break formatting.
            throw new IllegalStateException(args.length == 0 ? message : String.format(message, args));
        }
    }
}
