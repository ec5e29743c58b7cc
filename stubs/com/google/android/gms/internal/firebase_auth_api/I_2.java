// Stand-in for the callback of a sign-in service call (response or error message).
package com.google.android.gms.internal.firebase_auth_api;

public interface I_2 {
    void g(B_2 response);

    void zza(String message);
}
