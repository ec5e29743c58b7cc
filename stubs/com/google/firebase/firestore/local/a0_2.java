// Stand-in for the database's local documents view: remote copies with the pending overlays applied.
package com.google.firebase.firestore.local;

import firebase.TimePoint;
import immutable.SortedKeySet;
import model.DocumentId;
import model.StoredDocument;
import mutation.FieldSet;
import mutation.OverlayEntry;
import sorted.SortedDocs;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class a0_2 {
    public final H_2 b;
    public b_2 d_2;

    public a0_2(H_2 remoteDocuments) {
        this.b = remoteDocuments;
    }

    public void o(Map overlaysOut, Set<DocumentId> keys) {
        for (DocumentId key : keys) {
            OverlayEntry overlay = d_2.i(key);
            if (overlay != null) {
                overlaysOut.put(key, overlay);
            }
        }
    }

    // Applies the overlays in place. No caller reads the keys whose existence changed.
    public HashMap<DocumentId, D_2> d(Map<DocumentId, StoredDocument> docs, Map overlays, Set existenceChanged) {
        TimePoint now = new TimePoint(new Date());
        HashMap<DocumentId, D_2> result = new HashMap<>();
        for (Map.Entry<DocumentId, StoredDocument> entry : docs.entrySet()) {
            OverlayEntry overlay = (OverlayEntry) overlays.get(entry.getKey());
            FieldSet mask = overlay == null ? FieldSet.EMPTY : overlay.write.applyTo(entry.getValue(), FieldSet.EMPTY, now);
            result.put(entry.getKey(), new D_2(entry.getValue(), mask));
        }
        return result;
    }

    public SortedDocs documentsFor(SortedKeySet keys) {
        HashSet<DocumentId> set = new HashSet<>();
        keys.forEach(set::add);
        return view(set);
    }

    // Remote documents and pending local ones.
    public SortedDocs all() {
        HashSet<DocumentId> keys = new HashSet<>(b.docs.keySet());
        keys.addAll(d_2.overlays.keySet());
        return view(keys);
    }

    public SortedDocs view(Set<DocumentId> keys) {
        HashMap<DocumentId, OverlayEntry> overlays = new HashMap<>();
        o(overlays, keys);
        SortedDocs result = new SortedDocs();
        for (D_2 doc : d(b.m(keys), overlays, new HashSet<>()).values()) {
            result.put(doc.a.key, doc.a);
        }
        return result;
    }
}
