// Stand-in for the database's local-store start steps: kind 0 starts the index manager, kind 1 the mutation queue, for the current user.
package com.google.firebase.firestore.local;

public class k_2 implements Runnable {
    public final LocalStore store;
    public final int kind;

    public k_2(LocalStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // index entries follow the user's overlays, so the new user's documents are indexed again
            store.indexed.clear();
        } else {
            store.c.started = true;
        }
    }
}
