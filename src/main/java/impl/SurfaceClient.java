/*
 * Holds one LifecycleHolder, fixed at construction and read back through holder().
 */
package impl;

import camera.LifecycleHolder;

public class SurfaceClient {
    private final LifecycleHolder holder;

    public SurfaceClient(LifecycleHolder holder) {
        this.holder = holder;
    }

    public LifecycleHolder holder() {
        return holder;
    }
}
