package di;

// A dependency key: the type plus the qualifier annotation it is registered under (null for none).
public final class QualifiedKey {
    public final Class<?> qualifier;
    public final Class<?> type;

    /**
     * A null qualifier means unqualified; neither argument is checked.
     */
    public QualifiedKey(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
