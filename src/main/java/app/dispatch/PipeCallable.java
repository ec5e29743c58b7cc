/*
 * Callable whose kind picks one of three reads, with source and argument cast to match that kind.
 * Kind 0 runs a query against a DatabaseClient's local store and returns the resulting view
 * snapshot. Kind 1 builds the locally visible form of one document from its stored copy and any
 * pending overlay. Any other kind forwards a PipeInput to a static call on PipesClient.
 */
package app.dispatch;

import firebase.TimePoint;
import model.DocumentId;
import model.StoredDocument;
import mutation.FieldSet;
import mutation.OverlayEntry;
import mutation.PatchWrite;
import pipes.PipeInput;
import results.ResultTriple;
import sorted.SortedDocs;
import sorted.SortedKeys;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Callable;

import org.apache.tika.pipes.PipesClient;

public final class PipeCallable implements Callable {

    public final int kind;
    public final Object source;
    public final Object argument;

    public PipeCallable(int kind, Object source, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object call() throws IOException {
        final Object result;
        switch (kind) {
            default:
                result = PipesClient.a(
                        (PipesClient) this.source,
                        (PipeInput) this.argument
                );
                break;
            case 1: {
                final DatabaseClient client = (DatabaseClient) this.source;
                final DocumentId documentKey = (DocumentId) this.argument;
                final com.google.firebase.firestore.local.a0_2 documentsView = client.localStore.f;
                final OverlayEntry overlay =
                        documentsView.d_2.i(documentKey);
                // Only a PatchWrite overlay needs the stored document as its base. With no overlay
                // the stored copy is returned as is, and any other overlay write starts from a
                // missing document.
                final StoredDocument document =
                        overlay == null || overlay.write instanceof PatchWrite
                                ? documentsView.b.k(documentKey)
                                : StoredDocument.missing(documentKey);
                if (overlay != null) {
                    // The overlay is applied in place, with an empty field set and the current
                    // time.
                    overlay.write.applyTo(document, FieldSet.EMPTY, new TimePoint(new Date()));
                }
                result = document;
                break;
            }
            case 0: {
                final DatabaseClient client = (DatabaseClient) this.source;
                final QuerySpec query = (QuerySpec) this.argument;
                final ResultTriple queryResult = client.localStore.b(query, true);
                // The view is seeded with the keys from the result's third element, then computes
                // and applies changes from its second element. Only the snapshot is kept.
                final LocalView view = new LocalView(query, (SortedKeys) queryResult.third);
                result = view.applyChanges(
                        view.computeChanges((SortedDocs) queryResult.second, null),
                        null,
                        false).snapshot;
                break;
            }
        }
        return result;
    }

}
