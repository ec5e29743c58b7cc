/*
 * Replaces a local document's data with a copy of this write's data and marks the document found
 * and pending.
 */
package mutation;

import firebase.TimePoint;
import model.DocumentId;
import model.ObjectData;
import model.StoredDocument;

import java.util.List;

// Replaces the whole document with data, as a set without merge does.
public final class SetWrite extends Write {
    public final ObjectData data;

    public SetWrite(DocumentId key, ObjectData data, WritePrecondition precondition, List<FieldChange> transforms) {
        super(key, precondition, transforms);
        this.data = data;
    }

    @Override
    public FieldSet applyTo(StoredDocument doc, FieldSet before, TimePoint localWriteTime) {
        // A failed precondition returns the incoming mask unchanged.
        if (!precondition.isValidFor(doc)) {
            return before;
        }
        doc.data = data.copy();
        doc.state = StoredDocument.FOUND;
        doc.pending = true;
        // The null mask reports that the whole document changed, whatever mask came in.
        return applyTransforms(doc, null, localWriteTime);
    }
}
