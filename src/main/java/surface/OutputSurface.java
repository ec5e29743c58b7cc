/*
 * Marker type for an output surface; it declares no fields or methods.
 */
package surface;

public class OutputSurface {
}
