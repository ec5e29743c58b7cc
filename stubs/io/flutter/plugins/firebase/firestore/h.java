// Stand-in for the Flutter plugin's transaction result: empty on success, or the error.
package io.flutter.plugins.firebase.firestore;

import com.google.firebase.firestore.I_2;

public final class h {
    public final I_2 a;

    public h() {
        this.a = null;
    }

    public h(I_2 error) {
        this.a = error;
    }
}
