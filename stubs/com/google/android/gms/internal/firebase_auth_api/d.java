// Stand-in for a sign-in callback that keeps the account lookup it belongs to and the last reply.
package com.google.android.gms.internal.firebase_auth_api;

public class d implements I_2 {
    public n1 d;
    public B_2 response;
    public String error;

    public d(n1 lookup) {
        d = lookup;
    }

    @Override
    public synchronized void g(B_2 response) {
        this.response = response;
    }

    @Override
    public synchronized void zza(String message) {
        error = message;
    }
}
