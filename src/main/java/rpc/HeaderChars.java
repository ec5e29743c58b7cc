/*
 * A character table for validating header values.
 */
package rpc;

import java.util.BitSet;

public final class HeaderChars {
    // printable ASCII, space included
    public static final BitSet VALID = new BitSet(128);

    static {
        // The upper bound of set is exclusive, so 0x7f (DEL) is left out.
        VALID.set(0x20, 0x7f);
    }

    private HeaderChars() {
    }
}
