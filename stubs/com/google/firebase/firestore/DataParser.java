// Stand-in for the database client's user data parser: turns plain maps and values into document data.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.dispatch.ParsedUpdate;
import model.FieldLocation;
import model.ObjectData;
import mutation.FieldSet;
import proto.ProtoValue;

public final class DataParser {

    // Update arguments: field paths (u_2 or dotted String) alternating with their values. The mask is
    // the named paths, so a map value replaces the whole field.
    public ParsedUpdate v(Object arguments) {
        final List args = (List) arguments;
        final ObjectData data = new ObjectData();
        final ArrayList<FieldLocation> paths = new ArrayList<>();
        for (int i = 0; i < args.size(); i += 2) {
            final Object field = args.get(i);
            final u_2 path = field instanceof u_2 ? (u_2) field : u_2.b((String) field);
            put(data, path.a, args.get(i + 1));
            paths.add(new FieldLocation(path.a));
        }
        // Transforms stay empty here and in set: this stub stores every value as given, while the
        // client turns sentinels such as a server timestamp into transforms.
        return new ParsedUpdate(data, new FieldSet(paths), new ArrayList<>());
    }

    // Set data: an overwrite has a null mask (whole document); a merge keeps only the merged fields.
    public ParsedUpdate set(Map values, p0_2 options) {
        final ObjectData all = new ObjectData();
        put(all, new ArrayList<>(), values);
        if (!options.merge) {
            return new ParsedUpdate(all, null, new ArrayList<>());
        }
        if (options.fields == null) {
            return new ParsedUpdate(all, ObjectData.maskOf(all.toValue().mapValue()), new ArrayList<>());
        }
        final ObjectData data = new ObjectData();
        final ArrayList<FieldLocation> paths = new ArrayList<>();
        for (u_2 field : options.fields) {
            final FieldLocation location = new FieldLocation(field.a);
            final ProtoValue value = all.get(location);
            if (value == null) {
                throw new IllegalArgumentException("Field '" + field + "' is in the merge fields but not in the data");
            }
            data.set(location, value);
            paths.add(location);
        }
        return new ParsedUpdate(data, new FieldSet(paths), new ArrayList<>());
    }

    // Nested maps become nested fields; any other value (and an empty map) is stored at its path.
    private static void put(ObjectData data, List<String> path, Object value) {
        if (value instanceof Map && (path.isEmpty() || !((Map) value).isEmpty())) {
            for (Object entry : ((Map) value).entrySet()) {
                final Object key = ((Map.Entry) entry).getKey();
                if (!(key instanceof String)) {
                    throw new IllegalArgumentException("Field names must be strings, got " + key);
                }
                final ArrayList<String> child = new ArrayList<>(path);
                child.add((String) key);
                put(data, child, ((Map.Entry) entry).getValue());
            }
        } else {
            if (path.isEmpty()) {
                throw new IllegalArgumentException("Document data must be a map");
            }
            data.set(new FieldLocation(path), new ProtoValue(value instanceof Map ? new TreeMap<String, ProtoValue>() : value));
        }
    }
}
