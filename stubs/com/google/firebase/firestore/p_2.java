// Stand-in for the database client's document reference: a document key and the instance it belongs to.
package com.google.firebase.firestore;

import model.DocumentId;

public final class p_2 {
    public final DocumentId a;
    public final FirebaseFirestore b;

    public p_2(DocumentId key, FirebaseFirestore firestore) {
        this.a = key;
        this.b = firestore;
    }
}
