package app.dispatch;

import com.google.firebase.firestore.s_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// Receives the view snapshots the sync engine raises and tells the snapshots-in-sync listeners.
public final class EventHub {
    public final HashSet<Object> syncListeners = new HashSet<>();
    public final ArrayList<ViewState> raised = new ArrayList<>();

    public void raise(List<ViewState> snapshots) {
        // raised keeps every snapshot passed in; nothing here clears it.
        raised.addAll(snapshots);
        // Iterates a copy so a listener can add or remove listeners while it is being called.
        for (Object listener : new ArrayList<>(syncListeners)) {
            ((s_2) listener).a(null, null);
        }
    }
}
