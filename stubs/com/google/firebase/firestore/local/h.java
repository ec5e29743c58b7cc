// Stand-in for the database's local write result: the batch id and the local view of the written documents.
package com.google.firebase.firestore.local;

import model.DocumentId;
import sorted.SortedDocs;

import java.util.HashMap;

public class h {
    public final int batchId;
    public final SortedDocs docs;

    public h(int batchId, SortedDocs docs) {
        this.batchId = batchId;
        this.docs = docs;
    }

    public static h a(int batchId, HashMap<DocumentId, D_2> docs) {
        SortedDocs view = new SortedDocs();
        for (D_2 doc : docs.values()) {
            view.put(doc.a.key, doc.a);
        }
        return new h(batchId, view);
    }
}
