package mutation;

import model.FieldLocation;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FieldSet {
    public static final FieldSet EMPTY = new FieldSet(Collections.emptySet());
    public final Set<FieldLocation> fields;

    public FieldSet(Collection<FieldLocation> fields) {
        this.fields = Collections.unmodifiableSet(new HashSet<>(fields));
    }

    public FieldSet plus(Collection<FieldLocation> more) {
        HashSet<FieldLocation> all = new HashSet<>(fields);
        all.addAll(more);
        return new FieldSet(all);
    }
}
