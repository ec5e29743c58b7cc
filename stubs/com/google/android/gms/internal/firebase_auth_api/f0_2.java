// Stand-in for the sign-in service's account lookup response; a.a holds the users (h0_2).
package com.google.android.gms.internal.firebase_auth_api;

public class f0_2 implements B_2 {
    public g0_2 a = new g0_2();
}
