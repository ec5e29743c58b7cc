/*
 * Memberless value whose only instance is EMPTY, since the constructor is private.
 */
package values;

public final class Results {
    public static final Results EMPTY = new Results();

    private Results() {
    }
}
