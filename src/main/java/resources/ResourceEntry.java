/*
 * Holds a disposal action behind a public disposed flag.
 */
package resources;

public class ResourceEntry {

    private final Runnable disposer;
    public boolean disposed;

    public ResourceEntry(Runnable disposer) {
        this.disposer = disposer;
    }

    // runs the disposer once
    public void dispose() {
        if (!disposed) {
            // The flag is set first, so a disposer that throws is not retried.
            disposed = true;
            disposer.run();
        }
    }
}
