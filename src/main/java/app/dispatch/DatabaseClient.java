/*
 * Keeps one database client per app name, each bundling the Firestore handle, a work queue, the
 * local store, an event hub and the sync engine. Messages reach a client through of(), so all
 * calls naming the same app share one queue and one store. Building a client first learns the
 * current user, then creates the local store for that user and passes store, hub and user to the
 * sync engine.
 */
package app.dispatch;

import async.WorkQueue;
import auth.AccountUser;
import auth.SignedOutSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.local.LocalStore;
import firebase.AppInfo;
import io.flutter.plugins.firebase.firestore.q_2;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import remote.RemoteConnector;
import util.LocalDatabase;

public final class DatabaseClient {
    private static final Map<String, DatabaseClient> INSTANCES = new ConcurrentHashMap<>();

    public final FirebaseFirestore firestore;
    public final WorkQueue workQueue;
    public final LocalStore localStore;
    public final EventHub eventHub = new EventHub();
    public final RemoteHolder syncEngine;

    // The database instance of the app a message names: made on the first message, the same one after.
    public static DatabaseClient of(q_2 instance) {
        // computeIfAbsent on the concurrent map builds the client at most once per name, even when
        // several calls race.
        return INSTANCES.computeIfAbsent(instance.a, name -> new DatabaseClient(new FirebaseFirestore(new AppInfo(name)), new WorkQueue()));
    }

    // The first user reported to the user listener completes firstUser; later ones are user changes.
    public DatabaseClient(FirebaseFirestore firestore, WorkQueue workQueue) {
        this.firestore = firestore;
        this.workQueue = workQueue;
        final TaskCompletionSource<AccountUser> firstUser = new TaskCompletionSource<>();
        new SignedOutSource().setListener(new QueryCallback(this, new AtomicBoolean(), firstUser, workQueue)::onResult);
        // Read without waiting, so a user must already have been reported by the time setListener
        // returns.
        final AccountUser user = firstUser.getTask().getResult();
        this.localStore = new LocalStore(new LocalDatabase(), user);
        // eventHub is set by its field initializer before this body runs, so the engine raises to
        // the same hub the client exposes.
        this.syncEngine = new RemoteHolder(new RemoteConnector(workQueue, null), localStore, eventHub, user);
    }
}
