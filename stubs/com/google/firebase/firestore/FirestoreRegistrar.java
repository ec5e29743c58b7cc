// Stand-in for the database's component registrar.
package com.google.firebase.firestore;

import components.QualifiedKey;

import java.util.Iterator;

import runtime.ComponentStore;

public final class FirestoreRegistrar {
    private FirestoreRegistrar() {
    }

    // The database component is the instance registered in the container.
    public static Object a(ComponentStore container) {
        final Iterator<Object> found = container.setOf(QualifiedKey.of(FirebaseFirestore.class)).iterator();
        if (!found.hasNext()) {
            throw new IllegalStateException("No database instance registered");
        }
        return found.next();
    }
}
