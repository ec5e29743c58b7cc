/*
 * Its single method receives a CameraSurfaceRequest to attach a surface to.
 */
package camera;

public interface SurfaceSupplier {
    void attachSurface(CameraSurfaceRequest request);
}
