/*
 * Factory returning a new AtomicBoolean set to the given initial value.
 */
package utils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlags {
    private AtomicFlags() {}

    public static AtomicBoolean create(boolean initial) {
        return new AtomicBoolean(initial);
    }
}
