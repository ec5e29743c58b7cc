// Stand-in for the database client's set options: overwrite, merge everything, or merge the listed fields.
package com.google.firebase.firestore;

import java.util.List;

public final class p0_2 {
    public static final p0_2 c = new p0_2(false, null);
    public static final p0_2 d = new p0_2(true, null);

    public final boolean merge;
    // Null means every field of the data.
    public final List<u_2> fields;

    private p0_2(boolean merge, List<u_2> fields) {
        this.merge = merge;
        this.fields = fields;
    }

    public static p0_2 a(List<u_2> fieldPaths) {
        return new p0_2(true, List.copyOf(fieldPaths));
    }
}
