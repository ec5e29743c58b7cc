package app.dispatch;

import com.google.firebase.firestore.I_2;
import com.google.firebase.firestore.s_2;

// Snapshots-in-sync listener; the hub's s_2 call reaches onEvent.
public interface SyncListener extends s_2 {
    void onEvent(Object value, I_2 error);

    @Override
    default void a(Object value, I_2 error) {
        onEvent(value, error);
    }
}
