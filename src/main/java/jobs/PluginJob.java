/*
 * Runs one plugin request selected by kind, and run hands the reply together with perform to
 * FirestoreRunnable.answer. Kind 23 sets debug logging from target. Every other kind treats target
 * as the database instance and queues its work on that instance's queue. That work either waits
 * for pending writes, switches the network off or on, or sets the local store's flag.
 */
package jobs;

import app.dispatch.DatabaseClient;
import app.dispatch.FirestoreRunnable;
import app.dispatch.FlagSetter;
import app.tasks.DispatchTask;

import async.DebugLog;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import io.flutter.plugins.firebase.auth.M_2;
import io.flutter.plugins.firebase.firestore.q_2;

import java.util.concurrent.Executors;

import remote.RemoteConnector;

public final class PluginJob implements Runnable {
    public final int kind;
    public final Object target;
    public final M_2 reply;

    public PluginJob(int kind, Object target, M_2 reply) {
        this.kind = kind;
        this.target = target;
        this.reply = reply;
    }

    @Override
    public void run() {
        FirestoreRunnable.answer(reply, this::perform);
    }

    private Object perform() throws Exception {
        if (kind == 23) {
            // A null flag turns debug logging off.
            DebugLog.setDebugEnabled(Boolean.TRUE.equals(target));
            return null;
        }
        // Every kind except 23 casts target, so a target of the wrong type throws
        // ClassCastException.
        final q_2 instance = (q_2) target;
        final DatabaseClient client = DatabaseClient.of(instance);
        switch (kind) {
            case 19: {
                // Waits until every write batch pending now is resolved (never while the network is off).
                final TaskCompletionSource<Object> done = new TaskCompletionSource<>();
                FirestoreRunnable.onQueue(instance, Executors.callable(new DispatchTask(1, client, done)));
                // Tasks.await blocks the calling thread until done's task completes, and rethrows
                // a failure wrapped in ExecutionException.
                return Tasks.await(done.getTask());
            }
            case 24:
                return FirestoreRunnable.onQueue(instance, () -> {
                    final RemoteConnector remote = client.syncEngine.remoteStore;
                    // Testing the flag first turns a second disable into a no-op, and the flag is
                    // cleared before the streams stop.
                    if (remote.networkEnabled) {
                        remote.networkEnabled = false;
                        remote.stopStreams();
                    }
                    return null;
                });
            case 20:
                return FirestoreRunnable.onQueue(instance, () -> {
                    final RemoteConnector remote = client.syncEngine.remoteStore;
                    // Only startStreams runs, and only while the flag is off; this case does not
                    // set networkEnabled itself.
                    if (!remote.networkEnabled) {
                        remote.startStreams();
                    }
                    return null;
                });
            // Any kind that is not listed, 22 for example, also lands here and turns the flag off,
            // because only 21 yields true.
            default:
                // 21 turns the local store's settings flag on, 25 turns it off.
                return FirestoreRunnable.onQueue(instance, Executors.callable(new FlagSetter(client, kind == 21, 0)));
        }
    }
}
