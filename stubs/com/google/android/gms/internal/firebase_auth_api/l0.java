// Stand-in for the sign-in service's token pair (refresh token, id token, lifetime, issue time).
package com.google.android.gms.internal.firebase_auth_api;

public class l0 {
    public final String a;
    public final String b;
    public final Long c;
    public final Long d;

    public l0(String refreshToken, String idToken, Long expiresIn, Long issuedAt) {
        a = refreshToken;
        b = idToken;
        c = expiresIn;
        d = issuedAt;
    }
}
