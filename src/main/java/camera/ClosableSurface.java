/*
 * Keeps the closed state in a volatile flag, so every thread sees close().
 */
package camera;

public class ClosableSurface {
    public volatile boolean closed;

    public void close() {
        closed = true;
    }
}
