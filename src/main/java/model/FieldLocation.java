/*
 * A field path held as an unmodifiable list of segments; it is equal and hashed by those segments
 * and printed joined with dots.
 */
package model;

import java.util.List;

public final class FieldLocation {
    public final List<String> segments;

    public FieldLocation(List<String> segments) {
        // List.copyOf keeps later changes to the caller's list out and throws on a null segment.
        this.segments = List.copyOf(segments);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldLocation && segments.equals(((FieldLocation) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return String.join(".", segments);
    }
}
