// Stand-in for the database's index configuration step: kind 1 replaces the local store's field index configs.
package com.google.firebase.firestore.local;

import java.util.List;

public class m_2 implements Runnable {
    public final LocalStore store;
    public final List<?> configs;

    // kind 1 (configure) is the only step callers build
    public m_2(LocalStore store, List<?> configs, int kind) {
        this.store = store;
        this.configs = configs;
    }

    @Override
    public void run() {
        store.indexConfigs.clear();
        store.indexConfigs.addAll(configs);
        // documents are indexed again under the new configuration
        store.indexed.clear();
    }
}
