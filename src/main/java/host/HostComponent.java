/*
 * An interface with no methods; implementing it adds no behaviour.
 */
package host;

public interface HostComponent {
}
