// Stand-in for the database client's transaction options: how many attempts a transaction gets.
package com.google.firebase.firestore;

public final class u0_2 {
    public final int a;

    public u0_2(int maxAttempts) {
        if (maxAttempts < 1) {
            throw new IllegalArgumentException("Max attempts must be at least 1");
        }
        this.a = maxAttempts;
    }
}
