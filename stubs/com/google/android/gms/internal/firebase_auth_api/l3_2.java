// Stand-in for AES-GCM encryption with a given key and nonce (JDK AES/GCM).
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class l3_2 {
    private final SecretKeySpec key;

    public l3_2(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    // Returns offset free bytes followed by the ciphertext and its 16-byte tag.
    public byte[] a(byte[] nonce, byte[] plaintext, int offset, byte[] associatedData) throws GeneralSecurityException {
        final Cipher cipher = Z2_2.a.get();
        cipher.init(Cipher.ENCRYPT_MODE, key, Z2_2.a(nonce, 0, nonce.length));
        if (associatedData != null) {
            cipher.updateAAD(associatedData);
        }
        final byte[] out = new byte[offset + cipher.getOutputSize(plaintext.length)];
        cipher.doFinal(plaintext, 0, plaintext.length, out, offset);
        return out;
    }
}
