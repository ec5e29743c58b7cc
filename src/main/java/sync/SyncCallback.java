/*
 * Holds the SyncManager it was created for in a final field.
 */
package sync;

public class SyncCallback {

    public final SyncManager manager;

    public SyncCallback(SyncManager manager) {
        this.manager = manager;
    }
}
