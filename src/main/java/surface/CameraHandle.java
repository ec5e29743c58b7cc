/*
 * Marker type for a camera handle; it declares no fields or methods.
 */
package surface;

public class CameraHandle {
}
