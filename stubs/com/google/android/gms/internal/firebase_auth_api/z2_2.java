// Stand-in for an AES-GCM parameter set: key, IV and tag sizes in bytes, and the variant.
package com.google.android.gms.internal.firebase_auth_api;

public final class z2_2 {
    public final int a;
    public final int b;
    public final int c;
    public final Z1_2 d;

    public z2_2(int keySize, int ivSize, int tagSize, Z1_2 variant) {
        this.a = keySize;
        this.b = ivSize;
        this.c = tagSize;
        this.d = variant;
    }
}
