/*
 * Marker type passed to component factories; it declares no methods.
 */
package components;

public interface ComponentContainer {
}
