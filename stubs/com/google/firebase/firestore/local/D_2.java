// Stand-in for the database's overlayed document: the local document and its mutated-field mask (null = whole document).
package com.google.firebase.firestore.local;

import model.StoredDocument;
import mutation.FieldSet;

public class D_2 {
    public final StoredDocument a;
    public final FieldSet b;

    public D_2(StoredDocument a, FieldSet b) {
        this.a = a;
        this.b = b;
    }
}
