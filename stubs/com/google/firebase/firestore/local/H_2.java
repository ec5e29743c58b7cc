// Stand-in for the database's remote document cache; reads hand out copies.
package com.google.firebase.firestore.local;

import model.DocumentId;
import model.StoredDocument;

import java.util.HashMap;
import java.util.Set;

public class H_2 {
    public final HashMap<DocumentId, StoredDocument> docs = new HashMap<>();

    // The cached copy, or an unknown document when the cache has none.
    public StoredDocument k(DocumentId key) {
        StoredDocument doc = docs.get(key);
        return doc == null ? new StoredDocument(key) : doc.copy();
    }

    public HashMap<DocumentId, StoredDocument> m(Set<DocumentId> keys) {
        HashMap<DocumentId, StoredDocument> result = new HashMap<>();
        for (DocumentId key : keys) {
            result.put(key, k(key));
        }
        return result;
    }
}
