// Stand-in for the database's index configuration step: kind 1 replaces the local store's field index configs.
package com.google.firebase.firestore.local;

import java.util.List;

public class m_2 implements Runnable {
    public final LocalStore store;
    public final List<?> configs;
    public final int kind;

    public m_2(LocalStore store, List<?> configs, int kind) {
        this.store = store;
        this.configs = configs;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown index step " + kind);
        }
        store.indexConfigs.clear();
        store.indexConfigs.addAll(configs);
        // documents are indexed again under the new configuration
        store.indexed.clear();
    }
}
