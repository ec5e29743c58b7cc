// Stand-in for the database client instance: its app, its data parser and document references.
package com.google.firebase.firestore;

import firebase.AppInfo;
import model.DocumentId;

public final class FirebaseFirestore {
    public final AppInfo g;
    public final DataParser h = new DataParser();

    public FirebaseFirestore(AppInfo app) {
        this.g = app;
    }

    // A document path has an even number of non-empty segments: collection/doc[/collection/doc...].
    public p_2 d(String path) {
        final String[] segments = path.split("/", -1);
        if (segments.length % 2 != 0 || java.util.Arrays.asList(segments).contains("")) {
            throw new IllegalArgumentException("Invalid document path " + path);
        }
        return new p_2(new DocumentId(path), this);
    }

    public void k(p_2 ref) {
        if (ref.b != this) {
            throw new IllegalArgumentException("The document reference belongs to another database instance");
        }
    }
}
