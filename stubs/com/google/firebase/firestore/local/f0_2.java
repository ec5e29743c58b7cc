// Stand-in for the database's target data: the query a target listens to and its id.
package com.google.firebase.firestore.local;

public class f0_2 {
    public final Object a;
    public final int targetId;

    public f0_2(Object a, int targetId) {
        this.a = a;
        this.targetId = targetId;
    }
}
