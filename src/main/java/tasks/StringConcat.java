/*
 * Joins the parts with no separator; a null element becomes the text null.
 */
package tasks;

public final class StringConcat {

    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
