/*
 * Holds the remote connector, local store, event hub and current user, along with one view per
 * query and pending write tasks keyed by integer. emitChanges runs one batch of changed documents
 * through every view and hands the snapshots that changed to the hub in a single call.
 */
package app.dispatch;

import auth.AccountUser;
import com.google.firebase.firestore.local.LocalStore;
import remote.RemoteConnector;
import sorted.SortedDocs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// The sync engine.
public final class RemoteHolder {
    public final RemoteConnector remoteStore;
    public final LocalStore localStore;
    public final EventHub eventHub;
    public AccountUser currentUser;
    public final HashMap<Integer, List<Object>> pendingWriteTasks = new HashMap<>();
    /**
     * Keyed by QuerySpec, whose equality comes from its canonical string.
     */
    public final HashMap<QuerySpec, LocalView> views = new HashMap<>();

    public RemoteHolder(RemoteConnector remoteStore, LocalStore localStore, EventHub eventHub, AccountUser currentUser) {
        this.remoteStore = remoteStore;
        this.localStore = localStore;
        this.eventHub = eventHub;
        this.currentUser = currentUser;
    }

    // remoteEvent: the watch change behind the changes (null for local ones); it marks the views in sync.
    public void emitChanges(SortedDocs changed, Object remoteEvent) {
        ArrayList<ViewState> snapshots = new ArrayList<>();
        for (LocalView view : views.values()) {
            ViewState snapshot = view.applyChanges(view.computeChanges(changed, null), null, remoteEvent != null).snapshot;
            if (!snapshot.changes.isEmpty()) {
                snapshots.add(snapshot);
            }
        }
        // Raised even when the list is empty, so the hub's sync listeners hear of every batch.
        eventHub.raise(snapshots);
    }
}
