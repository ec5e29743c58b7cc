package app.dispatch;

import com.google.firebase.firestore.J_2;

// Components for a cache kept on disk.
public final class PersistenceProvider {
    public PersistenceProvider(J_2 settings) {
    }
}
