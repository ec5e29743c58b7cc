// Stand-in for an OAuth scope of Play services; b is the scope URI.
package com.google.android.gms.common.api;

public final class Scope {
    public final String b;

    public Scope(String uri) {
        b = uri;
    }
}
