/*
 * Pairs a write with the numeric id of the batch it belongs to.
 */
package mutation;

public final class OverlayEntry {
    public final int batchId;
    public final Write write;

    public OverlayEntry(int batchId, Write write) {
        this.batchId = batchId;
        this.write = write;
    }
}
