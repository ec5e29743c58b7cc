/*
 * A consumer of one untyped value whose accept may throw IOException.
 */
package firestoreutil;

import java.io.IOException;

public interface ThrowingConsumer {
    void accept(Object value) throws IOException;
}
