/*
 * Patches a local document in place and grows the caller's mask by the patched fields and then the
 * transformed fields.
 */
package mutation;

import firebase.TimePoint;
import model.DocumentId;
import model.FieldLocation;
import model.ObjectData;
import model.StoredDocument;

import java.util.List;

// Writes the masked fields of data (a masked field absent from data is deleted).
public final class PatchWrite extends Write {
    public final ObjectData data;
    public final FieldSet mask;

    public PatchWrite(DocumentId key, ObjectData data, FieldSet mask, WritePrecondition precondition) {
        this(key, data, mask, precondition, null);
    }

    @SuppressWarnings("unchecked")
    public PatchWrite(DocumentId key, ObjectData data, FieldSet mask, WritePrecondition precondition, List transforms) {
        super(key, precondition, transforms);
        this.data = data;
        this.mask = mask;
    }

    @Override
    public FieldSet applyTo(StoredDocument doc, FieldSet before, TimePoint localWriteTime) {
        // A failed precondition leaves both the document and the mask untouched.
        if (!precondition.isValidFor(doc)) {
            return before;
        }
        // A document that is not found starts from empty data, so afterwards it holds only the
        // masked fields and any transforms.
        if (!doc.isFound()) {
            doc.data = new ObjectData();
        }
        for (FieldLocation field : mask.fields) {
            doc.data.set(field, data.get(field));
        }
        doc.state = StoredDocument.FOUND;
        doc.pending = true;
        // A null incoming mask means the whole document has already changed, so it stays null and
        // is never narrowed to the patch.
        return applyTransforms(doc, before == null ? null : before.plus(mask.fields), localWriteTime);
    }
}
