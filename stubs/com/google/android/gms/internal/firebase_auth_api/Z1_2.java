// Stand-in for the AES-GCM key variant of the sign-in service's crypto library.
package com.google.android.gms.internal.firebase_auth_api;

public final class Z1_2 {
    // Ciphertexts carry no key-id prefix.
    public static final Z1_2 o0 = new Z1_2();

    private Z1_2() {
    }
}
