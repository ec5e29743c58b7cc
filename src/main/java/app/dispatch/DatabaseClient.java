package app.dispatch;

import async.WorkQueue;
import auth.AccountUser;
import com.google.firebase.firestore.local.LocalStore;
import remote.RemoteConnector;

public final class DatabaseClient {
    public final WorkQueue workQueue;
    public final LocalStore localStore;
    public final EventHub eventHub = new EventHub();
    public final RemoteHolder syncEngine;

    public DatabaseClient(WorkQueue workQueue, LocalStore localStore, RemoteConnector remoteStore, AccountUser user) {
        this.workQueue = workQueue;
        this.localStore = localStore;
        this.syncEngine = new RemoteHolder(remoteStore, localStore, eventHub, user);
    }
}
