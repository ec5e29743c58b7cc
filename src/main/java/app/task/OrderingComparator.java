/*
 * Comparator whose kind picks the order. Kind 0 compares ValuePair first elements as strings
 * through StringOrder. Kind 1 orders TimedEntry values. Kind 2, or any other kind, compares Scope
 * objects by their b field. BY_NAME uses kind 1 and BY_SCOPE uses kind 2.
 */
package app.task;

import core.ValuePair;
import entries.TimedEntry;
import util.StringOrder;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class OrderingComparator implements Comparator {

    public static final OrderingComparator BY_NAME = new OrderingComparator(1);

    public static final OrderingComparator BY_SCOPE = new OrderingComparator(2);
    public final int kind;

    public OrderingComparator(int kind) {this.kind = kind;}

    @Override
    public final int compare(Object o1, Object o2) {

        switch (kind) {
            case 0:
                return StringOrder.compare((String) ((ValuePair) o1).first, (String) ((ValuePair) o2).first);
            case 1:
                // The operands are swapped, so keys sort in descending order and equal keys fall
                // back to descending timestamps. An entry with key a therefore sorts after one
                // with key b.
                final TimedEntry a = (TimedEntry) o2;
                final TimedEntry b = (TimedEntry) o1;
                if (!b.key.equals(a.key)) {
                    return a.key.compareTo(b.key);
                } else {
                    return Long.compare(a.timestamp(), b.timestamp());
                }
            case 2:
                return ((Scope) o1).b.compareTo(((Scope) o2).b);
        }
        return ((Scope) o1).b.compareTo(((Scope) o2).b);
    }

}
