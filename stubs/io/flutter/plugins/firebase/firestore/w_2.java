// Stand-in for the plug-in's read options message (documents are read from the local cache).
package io.flutter.plugins.firebase.firestore;

public final class w_2 {
}
