// Stand-in for the sign-in library's component registrar (its factory for the auth component).
package com.google.firebase.auth;

import di.Container;
import di.QualifiedKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FirebaseAuthRegistrar {
    // The auth component is not rebuilt: it is the list of the five dependencies resolved from the container.
    public static Object _lambda$getComponents$0(QualifiedKey background, QualifiedKey blocking,
            QualifiedKey lightweight, QualifiedKey scheduled, QualifiedKey uiThread, Container container) {
        return Collections.unmodifiableList(Arrays.asList(
                container.get(background), container.get(blocking), container.get(lightweight),
                container.get(scheduled), container.get(uiThread)));
    }
}
