package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class FutureChains {
    public static <I, O> ResultFuture<O> transformAsync(
            CompletableFuture<I> input, Function<? super I, ? extends CompletableFuture<O>> fn, Executor executor) {
        ResultFuture<O> output = new ResultFuture<>();
        input.whenComplete((value, error) -> {
            if (error != null) {
                output.completeExceptionally(unwrap(error));
                return;
            }
            executor.execute(() -> {
                try {
                    fn.apply(value).whenComplete((result, failure) -> {
                        if (failure != null) {
                            output.completeExceptionally(unwrap(failure));
                        } else {
                            output.complete(result);
                        }
                    });
                } catch (RuntimeException e) {
                    output.completeExceptionally(e);
                }
            });
        });
        return output;
    }

    private static Throwable unwrap(Throwable error) {
        return error instanceof CompletionException && error.getCause() != null ? error.getCause() : error;
    }
}
