// Stand-in for the database's component registrar.
package com.google.firebase.firestore;

import components.QualifiedKey;

import runtime.ComponentStore;

public final class FirestoreRegistrar {
    private FirestoreRegistrar() {
    }

    // The database component is the instance registered in the container.
    public static Object a(ComponentStore container) {
        return container.setOf(QualifiedKey.of(FirebaseFirestore.class)).stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("No database instance registered"));
    }
}
