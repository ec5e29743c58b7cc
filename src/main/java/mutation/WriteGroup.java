/*
 * One batch of writes that share an id and a local write time. applyToLocal replays the writes
 * whose key matches the document, passing the mask returned by each applyTo to the next, so the
 * result covers every field the batch touched.
 */
package mutation;

import firebase.TimePoint;
import model.DocumentId;
import model.StoredDocument;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class WriteGroup {
    public final int id;
    public final TimePoint localWriteTime;
    public final List<Write> baseOps;
    public final List<Write> ops;

    @SuppressWarnings("unchecked")
    public WriteGroup(int id, TimePoint localWriteTime, List baseOps, List ops) {
        this.id = id;
        this.localWriteTime = localWriteTime;
        // Both lists are copied, so later changes to the caller's lists do not reach the batch.
        this.baseOps = new ArrayList<>(baseOps);
        this.ops = new ArrayList<>(ops);
    }

    public HashSet<DocumentId> keys() {
        HashSet<DocumentId> keys = new HashSet<>();
        // Only ops are counted here, not baseOps.
        ops.forEach(write -> keys.add(write.key));
        return keys;
    }

    // Applies this batch's writes for the document in place and returns the grown mask.
    public FieldSet applyToLocal(StoredDocument doc, FieldSet mask) {
        // Base writes run before ops, so an op on the same document sees their result.
        ArrayList<Write> all = new ArrayList<>(baseOps);
        all.addAll(ops);
        for (Write write : all) {
            if (write.key.equals(doc.key)) {
                mask = write.applyTo(doc, mask, localWriteTime);
            }
        }
        return mask;
    }
}
