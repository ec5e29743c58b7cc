package common;

public final class Checks {
    public static void hardAssert(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException("Assertion failed: " + message);
        }
    }
}
