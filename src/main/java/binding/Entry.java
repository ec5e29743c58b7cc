package binding;

import render.RenderTarget;

public class Entry {

    public final Object value;
    // the target this entry was last applied to, and how often it was refreshed
    public RenderTarget appliedTo;
    /**
     * Counts refreshes only; it is not reset when the target changes.
     */
    public int refreshCount;

    public Entry(Object value) {
        this.value = value;
    }
}
