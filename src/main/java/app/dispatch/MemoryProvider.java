package app.dispatch;

import com.google.firebase.firestore.J_2;

// Components for a cache that lives in memory only.
public final class MemoryProvider {
    public MemoryProvider(J_2 settings) {
    }
}
