package app.dispatch;

import model.StoredDocument;

import java.util.List;

public final class ViewState {
    public final QuerySpec query;
    public final List<StoredDocument> docs;
    public final List<LocalView.Change> changes;
    public final boolean fromCache;
    public final boolean hasPendingWrites;

    public ViewState(QuerySpec query, List<StoredDocument> docs, List<LocalView.Change> changes,
            boolean fromCache, boolean hasPendingWrites) {
        this.query = query;
        this.docs = docs;
        this.changes = changes;
        this.fromCache = fromCache;
        this.hasPendingWrites = hasPendingWrites;
    }
}
