// Stand-in for the encrypting side of hybrid encryption.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface i4_2 {
    byte[] e(byte[] recipientPublicKey, byte[] associatedData, byte[] plaintext, int keyLength, byte[] info)
            throws GeneralSecurityException;
}
