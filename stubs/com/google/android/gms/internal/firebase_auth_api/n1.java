// Stand-in for the sign-in service client: an account update is queued on the lookup's outbox, not sent.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayDeque;

public class n1 {
    public static final class Call {
        public final Object request;
        public final u_2 result;
        public final I_2 callback;
        public final h0_2 user;
        public final l0 token;

        Call(Object request, u_2 result, I_2 callback, h0_2 user, l0 token) {
            this.request = request;
            this.result = result;
            this.callback = callback;
            this.user = user;
            this.token = token;
        }
    }

    public final ArrayDeque<Call> outbox = new ArrayDeque<>();

    // Sends the set-account-info request for the user; the reply goes to callback.
    public static void v(Object request, u_2 result, I_2 callback, h0_2 user, l0 token, n1 lookup) {
        synchronized (lookup.outbox) {
            lookup.outbox.add(new Call(request, result, callback, user, token));
        }
    }
}
