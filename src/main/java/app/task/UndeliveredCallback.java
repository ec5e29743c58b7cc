/*
 * A Function1 that handles one element according to its kind. Kind 0 wraps the element in an
 * immutable one-item list and passes that list to the owner's first slot, cast to a function that
 * takes a list. Any other kind throws IllegalStateException.
 */
package app.task;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UndeliveredCallback implements Function1<Object, Unit> {
    public final ShareHandler owner;
    public final int kind;

    public UndeliveredCallback(ShareHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(Object element) {
        switch (kind) {
            case 0:
                // An item the queue channel dropped (sent but never received) goes to the unprocessed handler.
                ((Function1<List<Object>, Unit>) owner.first).invoke(Collections.singletonList(element));
                // Function1 must return a value, so Unit stands in for none.
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
