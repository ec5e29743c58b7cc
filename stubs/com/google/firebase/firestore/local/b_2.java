// Stand-in for the database's document overlay cache of one user.
package com.google.firebase.firestore.local;

import model.DocumentId;
import mutation.OverlayEntry;
import mutation.Write;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public final HashMap<DocumentId, OverlayEntry> overlays = new HashMap<>();

    public OverlayEntry i(DocumentId key) {
        return overlays.get(key);
    }

    /**
     * A null write is stored here; the library's overlay cache rejects one.
     */
    public void a(int batchId, Map<DocumentId, Write> writes) {
        for (Map.Entry<DocumentId, Write> entry : writes.entrySet()) {
            overlays.put(entry.getKey(), new OverlayEntry(batchId, entry.getValue()));
        }
    }
}
