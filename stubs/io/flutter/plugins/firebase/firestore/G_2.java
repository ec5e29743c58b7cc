// Stand-in for the plug-in's query request message.
package io.flutter.plugins.firebase.firestore;

import app.dispatch.QuerySpec;

public final class G_2 {
    public final QuerySpec a;

    public G_2(QuerySpec query) {
        this.a = query;
    }
}
