/*
 * A document key backed by its path string, which alone decides ordering, equality, hashing and
 * its text form.
 */
package model;

public final class DocumentId implements Comparable<DocumentId> {
    public final String path;

    public DocumentId(String path) {
        this.path = path;
    }

    public String collection() {
        // Returns the text before the last slash: "rooms/a/msgs/b" gives "rooms/a/msgs", and a
        // path with no slash gives an empty string.
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    @Override
    public int compareTo(DocumentId other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentId && path.equals(((DocumentId) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
