package app.tasks;

import java.util.Arrays;
import java.util.List;

public final class VersionSplitter {
    private static final VersionSplitter INSTANCE = new VersionSplitter();

    private VersionSplitter() {
    }

    public static VersionSplitter get() {
        return INSTANCE;
    }

    // "1.2.3" -> [1, 2, 3]; empty parts are kept, so "1..3" still has three parts.
    public List<String> split(String version) {
        // Limit -1 also keeps trailing empty parts: "1.2." gives [1, 2, ""]. The returned list has
        // a fixed size.
        return Arrays.asList(version.split("\\.", -1));
    }
}
