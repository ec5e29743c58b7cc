/*
 * Keys are created only through of(). equals compares the wrapped Class by identity, and the hash
 * is that Class's hash, so two keys for one type find the same map entry.
 */
package components;

// Names a component type; equal keys name the same type.
public final class QualifiedKey<T> {
    public final Class<T> type;

    private QualifiedKey(Class<T> type) {
        this.type = type;
    }

    public static <T> QualifiedKey<T> of(Class<T> type) {
        return new QualifiedKey<>(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QualifiedKey && ((QualifiedKey<?>) other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
