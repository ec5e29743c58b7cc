/*
 * Names a binding entry; record equality compares the name.
 */
package binding;

public record EntryKey(String name) {
}
