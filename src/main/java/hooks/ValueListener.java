/*
 * An interface with no methods; implementing it adds no behaviour.
 */
package hooks;

public interface ValueListener {
}
