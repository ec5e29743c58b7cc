// Stand-in for the AEAD side of hybrid encryption.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface l4_2 {
    byte[] c(int offset, byte[] key, byte[] data) throws GeneralSecurityException;

    int zza();

    byte[] zzc() throws GeneralSecurityException;
}
