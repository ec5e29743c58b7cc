// Stand-in for the Flutter plugin state that keeps running transactions by id; the plug-in has one.
package io.flutter.plugins.firebase.firestore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class g_2 {
    public static final g_2 PLUGIN = new g_2();

    public final Map<String, Object> d = new ConcurrentHashMap<>();

    private g_2() {
    }
}
