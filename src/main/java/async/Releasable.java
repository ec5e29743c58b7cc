/*
 * Marker interface with no methods; implementers only declare the type.
 */
package async;

public interface Releasable {
}
