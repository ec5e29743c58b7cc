// Stand-in for the Flutter plugin's transaction command: one write sent from Dart.
package io.flutter.plugins.firebase.firestore;

import java.util.Map;

public final class C_2 {
    public enum Type {
        SET,
        UPDATE,
        DELETE_TYPE
    }

    public final Type a;
    public final String b;
    public final Map c;
    public final t_2 d;

    public C_2(Type type, String path, Map data, t_2 options) {
        this.a = type;
        this.b = path;
        this.c = data;
        this.d = options;
    }
}
