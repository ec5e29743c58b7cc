package mutation;

import firebase.TimePoint;
import model.DocumentId;
import model.FieldLocation;
import model.ObjectData;
import model.StoredDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Write {
    public final DocumentId key;
    public final WritePrecondition precondition;
    public final List<FieldChange> transforms;

    protected Write(DocumentId key, WritePrecondition precondition, List<FieldChange> transforms) {
        this.key = key;
        this.precondition = precondition;
        // A null transform list becomes an empty one, so applyTransforms can always iterate.
        this.transforms = transforms == null ? Collections.emptyList() : transforms;
    }

    // Applies the write to the local document in place (server values take the local write time)
    // and returns the grown field mask; null means the whole document changed.
    public abstract FieldSet applyTo(StoredDocument doc, FieldSet mask, TimePoint localWriteTime);

    /**
     * Each transform reads the field's current value, so the list order matters and two transforms
     * on one field compound.
     */
    protected FieldSet applyTransforms(StoredDocument doc, FieldSet mask, TimePoint localWriteTime) {
        ArrayList<FieldLocation> touched = new ArrayList<>();
        for (FieldChange change : transforms) {
            doc.data.set(change.field, change.operation.applyLocal(doc.data.get(change.field), localWriteTime));
            touched.add(change.field);
        }
        // A null mask stays null; otherwise the transformed fields join it.
        return mask == null ? null : mask.plus(touched);
    }

    // The write that turns the remote copy into this local document: a delete for a missing one,
    // a set for a null mask, else a patch of the masked fields; null when nothing changed.
    public static Write overlayFor(StoredDocument doc, FieldSet mask) {
        // No local change, or an empty field list, needs no overlay.
        if (!doc.pending || (mask != null && mask.fields.isEmpty())) {
            return null;
        }
        if (doc.isMissing()) {
            return new DeleteWrite(doc.key, WritePrecondition.NONE);
        }
        if (mask == null) {
            // The data is copied so later in-place changes to the document do not alter the
            // overlay.
            return new SetWrite(doc.key, doc.data.copy(), WritePrecondition.NONE, null);
        }
        // The patch carries the document's current value of each masked field.
        ObjectData data = new ObjectData();
        for (FieldLocation field : mask.fields) {
            data.set(field, doc.data.get(field));
        }
        return new PatchWrite(doc.key, data, mask, WritePrecondition.NONE);
    }
}
