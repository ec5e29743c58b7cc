// Stand-in for the result callback of an account update; it keeps the outcome it is given.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public class u_2 {
    public l0 token;
    public h0_2 user;
    public Status failure;

    public synchronized void n(l0 token, h0_2 user) {
        this.token = token;
        this.user = user;
    }

    public synchronized void a(Status status) {
        failure = status;
    }
}
