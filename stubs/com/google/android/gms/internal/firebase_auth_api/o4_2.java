// Stand-in for the hybrid-encryption AEAD identifiers.
package com.google.android.gms.internal.firebase_auth_api;

public final class o4_2 {
    // AES-128-GCM and AES-256-GCM.
    public static final byte[] i = {0, 1};
    public static final byte[] j = {0, 2};

    private o4_2() {
    }
}
