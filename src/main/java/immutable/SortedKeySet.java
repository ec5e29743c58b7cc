/*
 * A persistent sorted set of document ids. insert never changes this set: it returns a grown copy,
 * or this same object when the key is already present. Iteration follows the order of
 * DocumentId.compareTo.
 */
package immutable;

import model.DocumentId;

import java.util.Iterator;
import java.util.TreeSet;

public final class SortedKeySet implements Iterable<DocumentId> {
    private final TreeSet<DocumentId> keys;

    public SortedKeySet() {
        this(new TreeSet<>());
    }

    private SortedKeySet(TreeSet<DocumentId> keys) {
        this.keys = keys;
    }

    public SortedKeySet insert(DocumentId key) {
        TreeSet<DocumentId> grown = new TreeSet<>(keys);
        return grown.add(key) ? new SortedKeySet(grown) : this;
    }

    @Override
    public Iterator<DocumentId> iterator() {
        return keys.iterator();
    }
}
