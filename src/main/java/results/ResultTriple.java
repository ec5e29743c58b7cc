package results;

// A query result: first = the target data used (or null), second = the documents, third = the remote keys.
public final class ResultTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public ResultTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
