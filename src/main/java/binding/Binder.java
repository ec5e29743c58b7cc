package binding;

import render.RenderTarget;

import java.util.HashSet;

public class Binder {

    public RenderTarget target;
    public final EntryRegistry registry;
    // keys to refresh; null refreshes every registered key
    public HashSet<EntryKey> selectedKeys;

    public Binder(EntryRegistry registry) {
        this.registry = registry;
    }

    // points the registry at this binder's target before entries are refreshed
    public void prepare() {
        // Writes under registry.lock; readers must hold the same lock to see the new target.
        synchronized (registry.lock) {
            registry.target = target;
        }
    }
}
