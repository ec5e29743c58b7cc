package app.tasks;

public final class Texts {
    private Texts() {
    }

    // The number comes first in the call but last in the text: concat(31, "Length: ") is "Length: 31".
    public static String concat(int value, String prefix) {
        // A null prefix gives "null31" because no check is made.
        return prefix + value;
    }
}
