// Stand-in for the database client's transaction options: how many attempts a transaction gets.
package com.google.firebase.firestore;

public final class u0_2 {
    public final int a;

    public u0_2(int maxAttempts) {
        this.a = maxAttempts;
    }
}
