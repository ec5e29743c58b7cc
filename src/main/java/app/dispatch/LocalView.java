/*
 * Keeps the documents that currently match one query and turns batches of updated documents into
 * snapshots in two steps. computeChanges works on a copy of the current documents, adds, modifies
 * or removes each updated one by whether it exists and matches, then trims to the query's limit.
 * applyChanges adopts that copy, sorts it in query order and decides whether the snapshot counts
 * as from cache.
 */
package app.dispatch;

import model.DocumentId;
import model.StoredDocument;
import sorted.SortedDocs;
import sorted.SortedKeys;

import java.util.ArrayList;
import java.util.List;

public final class LocalView {
    public final QuerySpec query;
    // keys the server reported for the query's target
    public final SortedKeys syncedKeys;
    /**
     * Replaced wholesale by applyChanges; computeChanges only reads it, so calling it alone leaves
     * the view as it was.
     */
    public SortedDocs docs = new SortedDocs();

    public LocalView(QuerySpec query, SortedKeys syncedKeys) {
        this.query = query;
        this.syncedKeys = syncedKeys;
    }

    public static final class Change {
        public static final int ADDED = 0;
        public static final int MODIFIED = 1;
        public static final int REMOVED = 2;
        /**
         * One of ADDED, MODIFIED or REMOVED below.
         */
        public final int type;
        public final StoredDocument doc;

        public Change(int type, StoredDocument doc) {
            this.type = type;
            this.doc = doc;
        }
    }

    public static final class Changes {
        public final SortedDocs docs = new SortedDocs();
        public final List<Change> changes = new ArrayList<>();
    }

    public static final class Result {
        public final ViewState snapshot;

        Result(ViewState snapshot) {
            this.snapshot = snapshot;
        }
    }

    // The view after the updated documents (callers pass no previous changes).
    public Changes computeChanges(SortedDocs updated, Changes previous) {
        Changes next = new Changes();
        next.docs.putAll(docs);
        for (StoredDocument doc : updated.values()) {
            StoredDocument old = next.docs.get(doc.key);
            if (doc.isFound() && query.matches(doc)) {
                next.docs.put(doc.key, doc);
                // A document with the same data and pending flag yields no change, so a re-sent
                // copy raises nothing.
                if (old == null || !old.data.equals(doc.data) || old.pending != doc.pending) {
                    next.changes.add(new Change(old == null ? Change.ADDED : Change.MODIFIED, doc));
                }
            } else if (old != null) {
                next.docs.remove(doc.key);
                next.changes.add(new Change(Change.REMOVED, old));
            }
        }
        // Example: limit 2 with A, B and C matching in query order drops C along with any ADDED or
        // MODIFIED change for it.
        if (query.limit >= 0 && next.docs.size() > query.limit) {
            List<StoredDocument> ordered = new ArrayList<>(next.docs.values());
            ordered.sort(query.comparator());
            for (StoredDocument extra : ordered.subList(query.limit, ordered.size())) {
                DocumentId key = extra.key;
                next.docs.remove(key);
                next.changes.removeIf(change -> change.doc.key.equals(key));
                if (docs.containsKey(key)) {
                    // An overflow document counts as removed only if the old view showed it, and
                    // the change carries that old version.
                    next.changes.add(new Change(Change.REMOVED, docs.get(key)));
                }
            }
        }
        return next;
    }

    // Makes the changes the view's contents (callers pass no target keys); current says whether
    // the target is in sync with the server.
    public Result applyChanges(Changes changes, SortedKeys currentKeys, boolean current) {
        docs = changes.docs;
        List<StoredDocument> ordered = new ArrayList<>(docs.values());
        ordered.sort(query.comparator());
        // Starts true when the target is not current; any document outside syncedKeys also sets
        // it, so one local-only document makes the whole snapshot from cache.
        boolean fromCache = !current;
        for (StoredDocument doc : ordered) {
            fromCache |= !syncedKeys.contains(doc.key);
        }
        return new Result(new ViewState(ordered, changes.changes, fromCache));
    }
}
