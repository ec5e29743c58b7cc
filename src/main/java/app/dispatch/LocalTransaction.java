package app.dispatch;

import java.util.ArrayList;
import java.util.HashSet;

import com.google.firebase.firestore.H_2;
import com.google.firebase.firestore.I_2;
import model.DocumentId;
import mutation.DeleteWrite;
import mutation.Write;
import mutation.WritePrecondition;

// The transaction of one attempt: the writes it will commit, the keys it wrote, and a failure kept
// until commit.
public final class LocalTransaction {
    public final ArrayList<Write> mutations = new ArrayList<>();
    public final HashSet<DocumentId> touchedKeys = new HashSet<>();
    public boolean committed;
    public I_2 failure;

    // Each attempt passes the remote's options; no step here reads them.
    public LocalTransaction(Object options) {
    }

    // A delete (or a set) needs nothing from the document.
    public WritePrecondition deletePrecondition(DocumentId key) {
        return WritePrecondition.NONE;
    }

    // An update needs the document to exist, so it cannot follow a delete of the same document here.
    public WritePrecondition updatePrecondition(DocumentId key) throws I_2 {
        Write last = null;
        // Only the last write to the key counts: a delete followed by a set lets an update follow
        // again.
        for (Write write : mutations) {
            if (write.key.equals(key)) {
                last = write;
            }
        }
        if (last instanceof DeleteWrite) {
            throw new I_2("Can't update a document that doesn't exist.", H_2.INVALID_ARGUMENT);
        }
        // Even with no earlier write to the key, the update requires the document to exist.
        return WritePrecondition.ofExists(true);
    }

    public void commit() throws I_2 {
        if (committed) {
            throw new I_2("Transaction has already been committed.", H_2.FAILED_PRECONDITION);
        }
        // committed is set before the kept failure is thrown, so a second commit fails with
        // FAILED_PRECONDITION.
        committed = true;
        if (failure != null) {
            throw failure;
        }
    }
}
