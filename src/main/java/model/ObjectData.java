/*
 * A mutable nested map of field values, sorted by name, that can be read, written and deleted by
 * field path. Nested maps are ProtoValues whose mapValue is the child map. maskOf derives the set
 * of leaf paths of a map.
 */
package model;

import mutation.FieldSet;
import proto.ProtoValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ObjectData {
    public final TreeMap<String, ProtoValue> fields = new TreeMap<>();

    public ProtoValue get(FieldLocation path) {
        Map<String, ProtoValue> map = fields;
        ProtoValue value = null;
        for (String segment : path.segments) {
            // Returns null when a segment is missing or when an earlier value has no map; for path
            // a.b with a = 5, b is never looked up.
            if (map == null || (value = map.get(segment)) == null) {
                return null;
            }
            map = value.mapValue();
        }
        return value;
    }

    // Sets the value at the path, creating parent maps; a null value deletes the field.
    public void set(FieldLocation path, ProtoValue value) {
        Map<String, ProtoValue> map = fields;
        // An empty path gives last = -1, and subList(0, -1) then throws.
        int last = path.segments.size() - 1;
        for (String segment : path.segments.subList(0, last)) {
            ProtoValue child = map.get(segment);
            // When setting, a non-map parent is replaced by an empty map, so setting a.b over a =
            // 5 drops the 5; a delete under a missing or non-map parent leaves the data untouched.
            if (child == null || child.mapValue() == null) {
                if (value == null) {
                    return;
                }
                map.put(segment, child = new ProtoValue(new TreeMap<String, ProtoValue>()));
            }
            map = child.mapValue();
        }
        if (value == null) {
            map.remove(path.segments.get(last));
        } else {
            // The deep copy keeps later changes to the caller's value from reaching this object.
            map.put(path.segments.get(last), value.deepCopy());
        }
    }

    public ProtoValue toValue() {
        return new ProtoValue(fields);
    }

    public ObjectData copy() {
        ObjectData copy = new ObjectData();
        fields.forEach((k, v) -> copy.fields.put(k, v.deepCopy()));
        return copy;
    }

    // The paths of all leaf fields of the map (an empty nested map counts as a leaf).
    public static FieldSet maskOf(Map<String, ProtoValue> map) {
        HashSet<FieldLocation> paths = new HashSet<>();
        collect(map, new ArrayList<>(), paths);
        return new FieldSet(paths);
    }

    private static void collect(Map<String, ProtoValue> map, List<String> prefix, HashSet<FieldLocation> out) {
        map.forEach((name, value) -> {
            List<String> path = new ArrayList<>(prefix);
            path.add(name);
            // An empty nested map is kept as a leaf so it stays in the mask: {a: {}, b: {c: 1}}
            // gives a and b.c.
            if (value.mapValue() != null && !value.mapValue().isEmpty()) {
                collect(value.mapValue(), path, out);
            } else {
                out.add(new FieldLocation(path));
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ObjectData && fields.equals(((ObjectData) other).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }
}
