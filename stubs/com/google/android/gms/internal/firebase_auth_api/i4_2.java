// Stand-in for the sealing side of an AEAD.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface i4_2 {
    byte[] e(byte[] key, byte[] nonce, byte[] plaintext, int offset, byte[] associatedData)
            throws GeneralSecurityException;
}
