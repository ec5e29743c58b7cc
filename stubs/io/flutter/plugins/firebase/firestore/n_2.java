// Stand-in for the plug-in's request naming several documents by path.
package io.flutter.plugins.firebase.firestore;

import java.util.List;

public final class n_2 {
    public final List<String> a;

    public n_2(List<String> paths) {
        this.a = paths;
    }
}
