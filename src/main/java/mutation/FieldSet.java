/*
 * An immutable set of field paths used as a write mask; plus returns the union as a new set and
 * leaves this one unchanged.
 */
package mutation;

import model.FieldLocation;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class FieldSet {
    public static final FieldSet EMPTY = new FieldSet(Set.of());
    public final Set<FieldLocation> fields;

    public FieldSet(Collection<FieldLocation> fields) {
        // Set.copyOf drops duplicates and rejects null elements.
        this.fields = Set.copyOf(fields);
    }

    public FieldSet plus(Collection<FieldLocation> more) {
        HashSet<FieldLocation> all = new HashSet<>(fields);
        all.addAll(more);
        return new FieldSet(all);
    }
}
