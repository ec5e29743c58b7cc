package util;

public final class StringOrder {

    // Orders by Unicode code point (the UTF-8 byte order), not by UTF-16 unit as String.compareTo
    // does; the two differ for characters above U+FFFF against U+E000..U+FFFF.
    public static int compare(String a, String b) {
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            // codePointAt joins a surrogate pair into one code point; a lone surrogate is compared
            // as its own value.
            int ca = a.codePointAt(i);
            int cb = b.codePointAt(j);
            if (ca != cb) {
                return Integer.compare(ca, cb);
            }
            i += Character.charCount(ca);
            j += Character.charCount(cb);
        }
        // When one string is a prefix of the other, the one with characters left sorts after it,
        // e.g. "ab" after "a".
        return Integer.compare(a.length() - i, b.length() - j);
    }
}
