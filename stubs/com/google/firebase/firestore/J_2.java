// Stand-in for the database settings: the cache setting, or without one the persistence flag.
package com.google.firebase.firestore;

public final class J_2 {
    public V_2 e;
    public boolean c;
}
