// Stand-in for the plug-in's instance message: the database instance a call acts on.
package io.flutter.plugins.firebase.firestore;

import app.dispatch.DatabaseClient;

import com.google.firebase.firestore.FirebaseFirestore;

public final class q_2 {
    public final FirebaseFirestore firestore;
    public final DatabaseClient client;
    // Plug-in state holding this instance's running transactions by id.
    public final g_2 plugin;

    public q_2(FirebaseFirestore firestore, DatabaseClient client, g_2 plugin) {
        this.firestore = firestore;
        this.client = client;
        this.plugin = plugin;
    }
}
