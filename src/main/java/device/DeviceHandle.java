// Stand-in for an opened camera device: it holds only its id and whether it was released.
package device;

public class DeviceHandle {
    public final String id;
    public volatile boolean released;

    public DeviceHandle(String id) {
        this.id = id;
    }

    /**
     * Only sets the flag; releasing twice has no further effect.
     */
    public void release() {
        released = true;
    }
}
