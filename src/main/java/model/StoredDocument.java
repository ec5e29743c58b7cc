/*
 * A cached document record with a key, a state that starts unknown, a read time that starts at
 * Version.NONE, field data and a pending flag. copy makes a duplicate whose data is independent of
 * this one.
 */
package model;

// Writes change a document in place.
public final class StoredDocument {
    public static final int UNKNOWN = 0;
    public static final int FOUND = 1;
    public static final int MISSING = 2;

    public final DocumentId key;
    public int state = UNKNOWN;
    public Version readTime = Version.NONE;
    public ObjectData data = new ObjectData();
    // changed by a local write the server has not acknowledged
    public boolean pending;

    public StoredDocument(DocumentId key) {
        this.key = key;
    }

    public static StoredDocument missing(DocumentId key) {
        StoredDocument doc = new StoredDocument(key);
        doc.state = MISSING;
        return doc;
    }

    public boolean isFound() {
        return state == FOUND;
    }

    public boolean isMissing() {
        return state == MISSING;
    }

    /**
     * A document is valid once its state is known either way, found or missing.
     */
    public boolean isValid() {
        return state != UNKNOWN;
    }

    public void setReadTime(Version readTime) {
        this.readTime = readTime;
    }

    public StoredDocument copy() {
        StoredDocument copy = new StoredDocument(key);
        copy.state = state;
        copy.readTime = readTime;
        // The data is deep-copied so that writes to the copy leave this document alone; the
        // Version is shared, since its only field is final.
        copy.data = data.copy();
        copy.pending = pending;
        return copy;
    }
}
