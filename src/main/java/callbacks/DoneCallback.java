/*
 * A CompletableFuture of Object that adds no behavior of its own.
 */
package callbacks;

import java.util.concurrent.CompletableFuture;

public class DoneCallback extends CompletableFuture<Object> {
}
