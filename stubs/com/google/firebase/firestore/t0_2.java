// Stand-in for the database client's transaction wrapper that user code writes through.
package com.google.firebase.firestore;

import java.util.Map;

import app.dispatch.LocalTransaction;
import app.dispatch.ParsedUpdate;
import mutation.PatchWrite;
import mutation.SetWrite;
import util.Assertions;

public final class t0_2 {
    public final LocalTransaction a;
    public final FirebaseFirestore b;

    public t0_2(LocalTransaction transaction, FirebaseFirestore firestore) {
        this.a = transaction;
        this.b = firestore;
    }

    // set(ref, data, options): an overwrite replaces the document; a merge patches the fields it writes.
    public t0_2 c(p_2 ref, Map data, p0_2 options) {
        b.k(ref);
        final ParsedUpdate parsed = b.h.set(data, options);
        Assertions.verify("A transaction object cannot be used after its update callback has been invoked.", !a.committed);
        a.mutations.add(parsed.mask == null
                ? new SetWrite(ref.a, parsed.data, a.deletePrecondition(ref.a), parsed.transforms)
                : new PatchWrite(ref.a, parsed.data, parsed.mask, a.deletePrecondition(ref.a), parsed.transforms));
        a.touchedKeys.add(ref.a);
        return this;
    }
}
