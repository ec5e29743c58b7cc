// Stand-in for the AES-GCM helpers: a per-thread cipher and the IV spec with a 16-byte tag.
package com.google.android.gms.internal.firebase_auth_api;

import app.modules.CachedValue;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public final class Z2_2 {
    public static final CachedValue<Cipher> a = new CachedValue<>(() -> Cipher.getInstance("AES/GCM/NoPadding"));

    private Z2_2() {
    }

    public static AlgorithmParameterSpec a(byte[] buf, int offset, int len) {
        return new GCMParameterSpec(128, buf, offset, len);
    }
}
