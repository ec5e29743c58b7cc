/*
 * Holds one query snapshot: the matching documents in query order, the changes that produced it
 * and whether it counts as from cache.
 */
package app.dispatch;

import model.StoredDocument;

import java.util.List;

public final class ViewState {
    public final List<StoredDocument> docs;
    public final List<LocalView.Change> changes;
    public final boolean fromCache;

    public ViewState(List<StoredDocument> docs, List<LocalView.Change> changes, boolean fromCache) {
        this.docs = docs;
        this.changes = changes;
        this.fromCache = fromCache;
    }
}
