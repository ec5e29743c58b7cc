package app.dispatch;

import app.tasks.DispatchTask;

import com.google.android.gms.tasks.Tasks;

import io.flutter.plugins.firebase.auth.M_2;
import io.flutter.plugins.firebase.firestore.G_2;
import io.flutter.plugins.firebase.firestore.g_2;
import io.flutter.plugins.firebase.firestore.n_2;
import io.flutter.plugins.firebase.firestore.q_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import model.DocumentId;

public final class FirestoreRunnable implements Runnable {
    public final int kind;
    public final q_2 instance;
    public final Object arg;
    public final M_2 reply;

    public FirestoreRunnable(q_2 instance, Object arg, M_2 reply, int kind) {
        this.kind = kind;
        this.instance = instance;
        this.arg = arg;
        this.reply = reply;
    }

    @Override
    public void run() {
        answer(reply, this::perform);
    }

    // Answers exactly once: the work's result, or what it threw.
    public static void answer(M_2 reply, Callable<?> work) {
        final Object result;
        try {
            // Throwable is caught so that Errors also reach the reply instead of escaping the
            // runnable.
            result = work.call();
        } catch (Throwable t) {
            reply.error(t);
            return;
        }
        // success is called outside the try, so a throw from success itself is never sent as a
        // second, error reply.
        reply.success(result);
    }

    private Object perform() throws Exception {
        final DatabaseClient client = DatabaseClient.of(instance);
        switch (kind) {
            case 21:
                // The list is the new index configuration of the local store.
                return onQueue(instance, Executors.callable(new DispatchTask(3, client, new ArrayList<>((List<?>) arg))));
            case 20:
                // Runs the query against the locally cached documents.
                return onQueue(instance, new PipeCallable(0, client, ((G_2) arg).a));
            case 16:
                // Drops the transaction that was registered under this id.
                if (g_2.PLUGIN.d.remove((String) arg) == null) {
                    throw new IllegalArgumentException("No transaction with id " + arg);
                }
                return null;
            // Every kind not listed above takes this path, and arg must then be an n_2.
            default: {
                // 22: reads each named document from the local cache.
                final ArrayList<Object> documents = new ArrayList<>();
                for (String path : ((n_2) arg).a) {
                    documents.add(readDocument(instance, path));
                }
                return documents;
            }
        }
    }

    // Runs the work on the client's queue and waits for it; a failure comes back as ExecutionException.
    public static Object onQueue(q_2 instance, Callable<?> work) throws Exception {
        // work::call adapts the Callable<?> to the Callable<Object> that FutureTask needs.
        final FutureTask<Object> task = new FutureTask<>(work::call);
        DatabaseClient.of(instance).workQueue.enqueue(task);
        // Blocks the calling thread until the queued task finishes.
        return task.get();
    }

    // A found document, null for one known to be missing, an UNAVAILABLE error when the cache cannot tell.
    static Object readDocument(q_2 instance, String path) throws Exception {
        final DatabaseClient client = DatabaseClient.of(instance);
        final DocumentId key = client.firestore.d(path).a;
        final Object document = onQueue(instance, new PipeCallable(1, client, key));
        // The document goes in as an already completed task.
        return new CallbackDispatcher(0).then(Tasks.forResult(document));
    }
}
