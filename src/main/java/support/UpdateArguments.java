package support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UpdateArguments {
    private UpdateArguments() {
    }

    // Flattens (field, value, [field, value]...) into one list of alternating fields and values.
    public static List<Object> collect(Object field, Object value, Object... more) {
        // An odd count would leave a field without a value: (a, 1, b) fails here.
        if (more.length % 2 != 0) {
            throw new IllegalArgumentException("Update arguments must alternate field names and values");
        }
        // Sized exactly for the first pair plus the rest.
        final ArrayList<Object> all = new ArrayList<>(2 + more.length);
        all.add(field);
        all.add(value);
        all.addAll(Arrays.asList(more));
        return all;
    }
}
