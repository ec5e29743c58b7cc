/*
 * Decides which stored documents belong to a query and in what order they appear. matches() checks
 * the collection, the presence of the order-by field and then every filter, stopping at the first
 * failure. comparator() orders by the order-by value, with the document key breaking ties.
 * Equality and hashing use one string fixed at construction, so specs built from parts with the
 * same string forms are equal and can key the sync engine's map of views.
 */
package app.dispatch;

import model.FieldLocation;
import model.StoredDocument;
import proto.ProtoValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

// A query over one collection: filters, an optional order-by field and a limit (-1 = none).
public final class QuerySpec {
    public final String collection;
    public final List<Filter> filters;
    public final FieldLocation orderBy;
    public final boolean descending;
    public final int limit;
    private final String canonical;

    public QuerySpec(String collection, List<Filter> filters, FieldLocation orderBy, boolean descending, int limit) {
        this.collection = collection;
        // Copied, so later changes to the caller's list do not alter matching.
        this.filters = new ArrayList<>(filters);
        this.orderBy = orderBy;
        this.descending = descending;
        this.limit = limit;
        // Example: collection "cities" with no filters, no order-by, ascending and no limit gives
        // "cities|[]|null|false|-1".
        this.canonical = collection + "|" + filters + "|" + orderBy + "|" + descending + "|" + limit;
    }

    public static final class Filter {
        public final FieldLocation field;
        public final FilterOperator op;
        public final ProtoValue value;

        public Filter(FieldLocation field, FilterOperator op, ProtoValue value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        public boolean matches(StoredDocument doc) {
            ProtoValue actual = doc.data.get(field);
            // A missing field fails every operator, NOT_EQUAL and NOT_IN included.
            if (actual == null) {
                return false;
            }
            // A non-list value acts as an empty list, so IN against a non-list value never matches
            // and NOT_IN always does.
            List<?> list = value.value instanceof List ? (List<?>) value.value : Collections.emptyList();
            List<?> actualList = actual.value instanceof List ? (List<?>) actual.value : Collections.emptyList();
            int cmp = actual.compareTo(value);
            // Range operators need both values to have the same rank, whatever compareTo says
            // across ranks; EQUAL and NOT_EQUAL do not check it.
            boolean sameType = actual.rank() == value.rank();
            switch (op) {
                case EQUAL: return cmp == 0;
                case NOT_EQUAL: return cmp != 0;
                case LESS_THAN: return sameType && cmp < 0;
                case LESS_THAN_OR_EQUAL: return sameType && cmp <= 0;
                case GREATER_THAN: return sameType && cmp > 0;
                case GREATER_THAN_OR_EQUAL: return sameType && cmp >= 0;
                case ARRAY_CONTAINS: return actualList.contains(value.value);
                case ARRAY_CONTAINS_ANY: return !Collections.disjoint(actualList, list);
                case IN: return list.contains(actual.value);
                // Reached only by NOT_IN, the one operator not listed above.
                default: return !list.contains(actual.value);
            }
        }

        @Override
        public String toString() {
            return field + " " + op + " " + value;
        }
    }

    // Documents without the order-by field never match.
    public boolean matches(StoredDocument doc) {
        if (!doc.key.collection().equals(collection) || (orderBy != null && doc.data.get(orderBy) == null)) {
            return false;
        }
        for (Filter filter : filters) {
            if (!filter.matches(doc)) {
                return false;
            }
        }
        return true;
    }

    public Comparator<StoredDocument> comparator() {
        // Key order alone when there is no order-by field.
        Comparator<StoredDocument> order = (x, y) -> x.key.compareTo(y.key);
        if (orderBy != null) {
            // Documents with equal order-by values fall back to key order.
            order = Comparator.comparing((StoredDocument d) -> d.data.get(orderBy)).thenComparing(order);
        }
        // Reversing also flips the key tie-breaker, so equal values come out in descending key
        // order.
        return descending ? order.reversed() : order;
    }

    @Override
    public boolean equals(Object other) {
        // Any two specs with the same canonical string are equal, whatever their field objects
        // are.
        return other instanceof QuerySpec && canonical.equals(((QuerySpec) other).canonical);
    }

    @Override
    public int hashCode() {
        return canonical.hashCode();
    }
}
