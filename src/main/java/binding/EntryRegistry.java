/*
 * Maps keys to entries. refresh() stamps an entry with the registry's current target and adds one
 * to its refresh count.
 */
package binding;

import render.RenderTarget;

import java.util.HashMap;
import java.util.Map;

public class EntryRegistry {

    public final Object lock = new Object();
    public final Map<EntryKey, Entry> entries = new HashMap<>();
    // set by Binder.prepare()
    public RenderTarget target;

    public void refresh(Entry entry) {
        entry.appliedTo = target;
        entry.refreshCount++;
    }
}
