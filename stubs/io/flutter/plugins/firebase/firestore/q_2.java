// Stand-in for the plug-in's instance message: it names the app whose database a call acts on.
package io.flutter.plugins.firebase.firestore;

public final class q_2 {
    public final String a;

    public q_2(String appName) {
        this.a = appName;
    }
}
