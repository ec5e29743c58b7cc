/*
 * Task holding a required byte array; a null array throws NullPointerException with message
 * origin. toString prints the array reference, not its bytes.
 */
package app.origin;

import task.TaskBase;

import java.util.Objects;

public final class OriginBytes extends TaskBase {

    public final Object origin;

    public OriginBytes(byte[] origin) {
        this.origin = Objects.requireNonNull(origin, "origin");
    }

    @Override
    public final String toString() {
        return OriginBytes.class.getSimpleName() +
               '[' +
               origin.toString() +
               ']';
    }

}
