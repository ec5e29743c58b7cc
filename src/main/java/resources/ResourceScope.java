package resources;

public class ResourceScope {

    public boolean closed;
    public final EntryMap<Object, ResourceEntry> entries = new EntryMap<>();

    // disposes every entry of the scope and forgets them
    public void release() {
        // If a disposer throws, the loop stops and entries is not cleared.
        for (ResourceEntry entry : entries.values()) {
            entry.dispose();
        }
        entries.clear();
    }
}
