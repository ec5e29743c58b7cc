/*
 * Holds one shared empty SortedKeySet; inserting into it returns a new set.
 */
package model;

import immutable.SortedKeySet;

public final class KeySets {
    public static final SortedKeySet EMPTY = new SortedKeySet();

    private KeySets() {
    }
}
