/*
 * Builds a list of field paths from mixed entries, keeping their order and making exactly one path
 * for each entry.
 */
package helpers;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.firestore.u_2;

public final class ListConversions {
    private ListConversions() {
    }

    // Turns field paths sent from Dart (dotted strings, lists of segments or paths) into field paths.
    public static List<u_2> convert(List entries) {
        // The list is sized to the input up front; a null list throws NullPointerException here.
        final ArrayList<u_2> paths = new ArrayList<>(entries.size());
        for (Object entry : entries) {
            if (entry instanceof u_2) {
                paths.add((u_2) entry);
            } else if (entry instanceof String) {
                // A string is passed to u_2.b whole, without being split here.
                paths.add(u_2.b((String) entry));
            } else if (entry instanceof List) {
                final ArrayList<String> segments = new ArrayList<>();
                // Each segment becomes text through String.valueOf, so the number 3 becomes "3"
                // and null becomes "null".
                for (Object segment : (List) entry) {
                    segments.add(String.valueOf(segment));
                }
                paths.add(new u_2(segments));
            } else {
                // Any other type, null included, aborts the whole conversion.
                throw new IllegalArgumentException("Not a field path: " + entry);
            }
        }
        return paths;
    }
}
