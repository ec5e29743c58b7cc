// Stand-in for a user record of the sign-in service.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public class h0_2 {
    public String b;
    public String d;
    public String e;
    public g0_2 f = new g0_2();
    public List<Object> m;
}
