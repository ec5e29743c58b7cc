/*
 * request stores the latest request under the lock and posts a flush task only when none is
 * scheduled; submit hands a request to the sink.
 */
package render;

import app.tasks.DispatchRunnable;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

// Coalesces requests: only the newest waiting request is kept, and one flush at a time
// (DispatchRunnable kind 7) submits it.
public class RequestProcessor {

    public final Object lock = new Object();
    public Object scheduledTask;
    public Object pendingRequest;
    private final Executor executor;
    private final Consumer<Object> sink;

    public RequestProcessor(Executor executor, Consumer<Object> sink) {
        this.executor = executor;
        this.sink = sink;
    }

    public void request(Object request) {
        Runnable flush = null;
        synchronized (lock) {
            pendingRequest = request;
            // While scheduledTask is non-null, later requests only replace pendingRequest and post
            // nothing.
            if (scheduledTask == null) {
                flush = new DispatchRunnable(this, 7);
                scheduledTask = flush;
            }
        }
        // The executor is called after the lock is released, so its work stays outside the
        // critical section.
        if (flush != null) {
            executor.execute(flush);
        }
    }

    public void submit(Object request) {
        sink.accept(request);
    }
}
