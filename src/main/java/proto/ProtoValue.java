/*
 * Wraps a field value and gives it a type-aware order, equality by wrapped value, and a deep copy
 * that rebuilds nested maps. rank finds the value's position in TYPE_ORDER, and compareTo orders
 * by rank first and then within the type.
 */
package proto;

import firebase.TimePoint;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

// A stored field value: null, Boolean, Number, TimePoint, String, List or a map of ProtoValues.
public final class ProtoValue implements Comparable<ProtoValue> {
    /**
     * An array index is the rank. A value that matches no entry ends with rank 6.
     */
    private static final Class<?>[] TYPE_ORDER = {Boolean.class, Number.class, TimePoint.class, String.class, List.class, Map.class};
    public final Object value;

    public ProtoValue(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public Map<String, ProtoValue> mapValue() {
        return value instanceof Map ? (Map<String, ProtoValue>) value : null;
    }

    public ProtoValue deepCopy() {
        if (mapValue() == null) {
            // Non-map values are returned as they are; only maps, and maps nested in them, are
            // rebuilt as TreeMaps.
            return this;
        }
        TreeMap<String, ProtoValue> copy = new TreeMap<>();
        mapValue().forEach((k, v) -> copy.put(k, v.deepCopy()));
        return new ProtoValue(copy);
    }

    // Values of different types order by type: null, booleans, numbers, timestamps, strings, lists, maps.
    public int rank() {
        int rank = 0;
        while (value != null && rank < TYPE_ORDER.length && !TYPE_ORDER[rank].isInstance(value)) {
            rank++;
        }
        // For example, a String fails Boolean, Number and TimePoint and stops at rank 3, while
        // null gets -1.
        return value == null ? -1 : rank;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(ProtoValue other) {
        int rank = rank();
        // Values of different types compare by rank alone, and two nulls compare as 0.
        if (rank != other.rank() || value == null) {
            return Integer.compare(rank, other.rank());
        }
        if (rank == 1) {
            // Numbers compare as doubles, so Integer 2 and Double 2.0 compare as 0 although equals
            // is false for them.
            return Double.compare(((Number) value).doubleValue(), ((Number) other.value).doubleValue());
        }
        // Ranks 0 to 3 use their natural order, and ranks 4 and above compare by their toString
        // text.
        return rank < 4 ? ((Comparable<Object>) value).compareTo(other.value) : value.toString().compareTo(other.value.toString());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProtoValue && Objects.equals(value, ((ProtoValue) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
