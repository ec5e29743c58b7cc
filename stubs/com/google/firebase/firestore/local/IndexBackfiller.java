// Stand-in for the database's index backfiller: indexes cached documents in small passes.
package com.google.firebase.firestore.local;

import model.StoredDocument;
import util.LocalDatabase;

public class IndexBackfiller {
    public static final long g = 60_000L;
    public final LocalDatabase b;
    public final LocalStore store;

    public IndexBackfiller(LocalStore store) {
        this.store = store;
        this.b = store.a;
    }

    // Indexes up to 50 found documents not indexed yet, when any index is configured; returns how many.
    public int backfill() {
        if (store.indexConfigs.isEmpty() && !store.g.g.b) {
            return 0;
        }
        int written = 0;
        for (StoredDocument doc : store.f.all().values()) {
            if (written < 50 && doc.isFound() && store.indexed.add(doc.key)) {
                written++;
            }
        }
        return written;
    }
}
