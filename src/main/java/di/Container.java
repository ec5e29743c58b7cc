package di;

// The container a component factory resolves its dependencies from.
public interface Container {
    /**
     * Resolves one dependency for the given key.
     */
    Object get(QualifiedKey key);
}
