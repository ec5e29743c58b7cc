/*
 * Keeps a device handle in an atomic reference inside an owner object, alongside a lock object and
 * a released flag.
 */
package threading;

import device.DeviceHandle;

import java.util.concurrent.atomic.AtomicReference;

public final class SharedCameraHolder {
    public static final class Owner {
        public final AtomicReference<DeviceHandle> deviceRef;

        Owner(DeviceHandle device) {
            // The device can later be swapped or cleared atomically through deviceRef.
            deviceRef = new AtomicReference<>(device);
        }
    }

    public final Object lock = new Object();
    public boolean released;
    public final Owner owner;

    public SharedCameraHolder(DeviceHandle device) {
        owner = new Owner(device);
    }
}
