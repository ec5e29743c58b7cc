package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class ResultFuture<T> extends CompletableFuture<T> {
    // Stages chained on this future are ResultFutures too.
    @Override
    public <U> CompletableFuture<U> newIncompleteFuture() {
        return new ResultFuture<>();
    }

    // Runs the listener on the executor once this future completes in any way.
    public void addListener(Executor executor, Runnable listener) {
        // The listener gets no value or error. If the future is already complete, the listener is
        // handed to the executor at once.
        whenComplete((value, error) -> executor.execute(listener));
    }
}
