package util;

import model.DocumentId;
import support.ValueSupplier;

import com.google.firebase.firestore.local.f0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// The local persistence: runs work as named transactions, one at a time, and keeps the
// reference bookkeeping used for garbage collection.
public class LocalDatabase {

    private final ReferenceHandler references = new ReferenceHandler();

    public static final class ReferenceHandler {
        // documents no longer referenced by a target: candidates for collection
        public final Set<DocumentId> orphaned = new HashSet<>();
        public final List<f0_2> removedTargets = new ArrayList<>();

        /**
         * Synchronized on the handler, not the database, so references can change while a
         * transaction runs. A key removed twice is recorded once.
         */
        public synchronized void removeReference(DocumentId key) {
            orphaned.add(key);
        }

        public synchronized void removeTarget(f0_2 target) {
            // A list, so a target removed twice is recorded twice.
            removedTargets.add(target);
        }
    }

    public ReferenceHandler referenceHandler() {
        return references;
    }

    /**
     * Synchronized on this, so runTransaction and j never overlap with each other.
     */
    public synchronized void runTransaction(String label, Runnable action) {
        action.run();
    }

    // runs the work as one transaction and returns its result
    public synchronized Object j(String label, ValueSupplier work) {
        return work.get();
    }
}
