/*
 * A write's existence condition: NONE accepts any document, ofExists(true) requires a found one,
 * and ofExists(false) requires one that is not found.
 */
package mutation;

import model.StoredDocument;

public final class WritePrecondition {
    public static final WritePrecondition NONE = new WritePrecondition(null);
    public final Boolean exists;

    private WritePrecondition(Boolean exists) {
        this.exists = exists;
    }

    public static WritePrecondition ofExists(boolean exists) {
        return new WritePrecondition(exists);
    }

    public boolean isValidFor(StoredDocument doc) {
        return exists == null || exists == doc.isFound();
    }
}
