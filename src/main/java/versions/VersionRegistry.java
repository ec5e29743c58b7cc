package versions;

import app.versions.LibraryVersions;

import java.util.Map;

public final class VersionRegistry {
    // Created lazily with double-checked locking by its users, hence volatile.
    public static volatile VersionRegistry instance;

    // The process-wide table, so versions published here are the ones LibraryVersions answers with.
    public final Map<String, String> versions = LibraryVersions.instance.versions;

    /**
     * All instances share one table, so whatever one publishes, all of them see.
     */
    public VersionRegistry(int kind) {
    }
}
