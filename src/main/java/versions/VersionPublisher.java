package versions;

import java.util.Set;

public final class VersionPublisher {
    // Publishes each library version into the process-wide registry.
    public VersionPublisher(Set<?> entries, VersionRegistry registry) {
        for (Object entry : entries) {
            // Every entry must be a VersionEntry or the cast throws. A repeated name keeps the
            // version that comes last in iteration order.
            VersionEntry library = (VersionEntry) entry;
            registry.versions.put(library.name, library.version);
        }
    }
}
