package app.dispatch;

import support.ValueSupplier;

import com.google.firebase.firestore.local.IndexBackfiller;

public class DispatchSupplier implements ValueSupplier {

    public final Object payload;
    // 18 = one index backfill pass; the result is the number of documents written
    public final int kind;

    public DispatchSupplier(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 18) {
            return ((IndexBackfiller) payload).backfill();
        }
        // An unknown kind fails only when the value is asked for, not when the supplier is made.
        throw new IllegalArgumentException("unknown supplier kind " + kind);
    }
}
