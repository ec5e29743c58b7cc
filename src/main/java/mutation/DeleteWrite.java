/*
 * A delete write that, when its precondition holds, turns the document into a missing one with
 * empty data and marks it pending.
 */
package mutation;

import firebase.TimePoint;
import model.DocumentId;
import model.ObjectData;
import model.StoredDocument;

public final class DeleteWrite extends Write {

    public DeleteWrite(DocumentId key, WritePrecondition precondition) {
        super(key, precondition, null);
    }

    @Override
    public FieldSet applyTo(StoredDocument doc, FieldSet before, TimePoint localWriteTime) {
        // When the precondition fails, the document stays as it is and the incoming field set is
        // returned unchanged.
        if (!precondition.isValidFor(doc)) {
            return before;
        }
        doc.state = StoredDocument.MISSING;
        doc.data = new ObjectData();
        doc.pending = true;
        // Once the delete has been applied, null is returned instead of a field set.
        return null;
    }
}
