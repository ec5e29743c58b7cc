// Stand-in for the Flutter plugin's transaction result type sent from Dart.
package io.flutter.plugins.firebase.firestore;

public enum D_2 {
    SUCCESS,
    FAILURE
}
