// Stand-in for the database client's public field path: the segments that name a field inside a document.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class u_2 {
    public final List<String> a;

    public u_2(List<String> segments) {
        if (segments.isEmpty() || segments.contains("") || segments.contains(null)) {
            throw new IllegalArgumentException("Invalid field path " + segments);
        }
        this.a = List.copyOf(segments);
    }

    // A dotted path such as "a.b.c".
    public static u_2 b(String dottedPath) {
        return new u_2(Arrays.asList(dottedPath.split("\\.", -1)));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof u_2 && a.equals(((u_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return String.join(".", a);
    }
}
