package views;

import java.util.LinkedHashMap;
import java.util.Map;

// Changes collected for a target map and applied together on commit.
public class PendingUpdate {

    public final Map<Object, Object> target;
    public final Map<Object, Object> changes = new LinkedHashMap<>();

    public PendingUpdate(Map<Object, Object> target) {
        this.target = target;
    }

    public void commit() {
        // Applied in insertion order; a key changed twice before commit keeps only its last value.
        target.putAll(changes);
        // Cleared afterwards, so a second commit applies nothing.
        changes.clear();
    }
}
