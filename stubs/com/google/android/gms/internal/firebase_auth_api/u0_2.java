// Stand-in for the sign-in service's set-account-info response.
package com.google.android.gms.internal.firebase_auth_api;

public class u0_2 implements B_2 {
    // Provider attributes of the updated account.
    public g0_2 b;
    // Id token and refresh token (both null when the service issued no new token).
    public String c;
    public String d;
    // Token lifetime in seconds.
    public Long e;
}
