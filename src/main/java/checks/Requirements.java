/*
 * Argument checks that return the value when it is valid. notNull throws NullPointerException on
 * null. notEmpty throws IllegalArgumentException on a null or empty string.
 */
package checks;

public final class Requirements {
    private Requirements() {}

    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static String notEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
