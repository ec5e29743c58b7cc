/*
 * Chains an asynchronous step onto a ResultFuture and keeps the result typed as a ResultFuture.
 */
package futures;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class FutureChains {
    public static <I, O> ResultFuture<O> transformAsync(
            ResultFuture<I> input, Function<? super I, ? extends CompletionStage<O>> fn, Executor executor) {
        // The cast holds because ResultFuture.newIncompleteFuture makes each dependent stage a
        // ResultFuture.
        return (ResultFuture<O>) input.thenComposeAsync(fn, executor);
    }
}
