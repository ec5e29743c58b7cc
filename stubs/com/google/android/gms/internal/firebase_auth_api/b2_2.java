// Stand-in for the AES key-size check.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.InvalidAlgorithmParameterException;

public final class b2_2 {
    private b2_2() {
    }

    public static void r(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(
                    String.format("invalid key size %d; only 128-bit and 256-bit AES keys are supported", keySize * 8));
        }
    }
}
