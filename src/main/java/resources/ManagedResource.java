/*
 * Guards a Closeable behind a public closed flag.
 */
package resources;

import java.io.Closeable;
import java.io.IOException;

public class ManagedResource implements Closeable {

    private final Closeable resource;
    public boolean closed;

    public ManagedResource(Closeable resource) {
        this.resource = resource;
    }

    // closes the wrapped resource once
    @Override
    public void close() throws IOException {
        if (!closed) {
            // The flag is set before the inner close, so if that throws, later calls still do
            // nothing.
            closed = true;
            resource.close();
        }
    }
}
