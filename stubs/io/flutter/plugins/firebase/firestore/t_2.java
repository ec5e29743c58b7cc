// Stand-in for the Flutter plugin's set options: merge flag and merge fields, each possibly absent.
package io.flutter.plugins.firebase.firestore;

import java.util.List;

public final class t_2 {
    public final Boolean a;
    public final List b;

    public t_2(Boolean merge, List mergeFields) {
        this.a = merge;
        this.b = mergeFields;
    }
}
