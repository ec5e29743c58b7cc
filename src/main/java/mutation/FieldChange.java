/*
 * A field path paired with a transform operation, either a server timestamp or a numeric
 * increment. The operation can compute a base value and the local result.
 */
package mutation;

import firebase.TimePoint;
import model.FieldLocation;
import proto.ProtoValue;

public final class FieldChange {
    public final FieldLocation field;
    public final Op operation;

    public FieldChange(FieldLocation field, Op operation) {
        this.field = field;
        this.operation = operation;
    }

    public static final class Op {
        public static final int SERVER_TIME = 0;
        public static final int INCREMENT = 1;
        public final int kind;
        public final Number increment;

        public Op(int kind, Number increment) {
            this.kind = kind;
            this.increment = increment;
        }

        // Only an increment needs a base value: the previous number, or 0.
        public ProtoValue computeBase(ProtoValue previous) {
            if (kind != INCREMENT) {
                return null;
            }
            return previous != null && previous.value instanceof Number ? previous : new ProtoValue(0L);
        }

        public ProtoValue applyLocal(ProtoValue previous, TimePoint localWriteTime) {
            if (kind == SERVER_TIME) {
                // A server-time operation stores the local write time as its value here.
                return new ProtoValue(localWriteTime);
            }
            Number base = previous != null && previous.value instanceof Number ? (Number) previous.value : 0L;
            // If either side is a Double, the sum is a double, so 2 + 0.5 gives 2.5. Otherwise
            // both sides are added as longs, so an int 3 plus a long 4 gives 7, and a long sum
            // past the maximum wraps around.
            if (base instanceof Double || increment instanceof Double) {
                return new ProtoValue(base.doubleValue() + increment.doubleValue());
            }
            return new ProtoValue(base.longValue() + increment.longValue());
        }
    }
}
