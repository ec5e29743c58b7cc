package app.versions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Process-wide library name -> version string.
public final class LibraryVersions {
    public static final LibraryVersions instance = new LibraryVersions();

    /**
     * Concurrent map, so threads can register and look up versions without locking; get(null)
     * throws NullPointerException.
     */
    public final Map<String, String> versions = new ConcurrentHashMap<>();

    private LibraryVersions() {
    }

    // Null when the library never registered a version.
    public String getVersion(String libraryName) {
        return versions.get(libraryName);
    }
}
