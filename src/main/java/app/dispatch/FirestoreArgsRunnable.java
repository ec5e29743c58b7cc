/*
 * Answers one channel call that carries three arguments: kind 4 reads a document by path from the
 * local cache, and any other kind patches named fields of a stored document. run() picks the reply
 * from the slot its kind uses and lets FirestoreRunnable.answer send back either the result or
 * whatever was thrown. For an update, the path and field map become a parsed write on the calling
 * thread, while the existence check and the local write run together as one task on the client's
 * work queue.
 */
package app.dispatch;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.p_2;
import com.google.firebase.firestore.u_2;

import firebase.TimePoint;

import io.flutter.plugins.firebase.auth.M_2;
import io.flutter.plugins.firebase.firestore.q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import model.DocumentId;
import model.StoredDocument;
import mutation.PatchWrite;
import mutation.WritePrecondition;

public final class FirestoreArgsRunnable implements Runnable {
    public final int kind;
    public final q_2 instance;
    public final Object first;
    public final Object second;
    public final Object third;

    // Kind 4: (path, reply, options); kind 3: (path segments, data, reply).
    public FirestoreArgsRunnable(q_2 instance, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.instance = instance;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        // Kind 4 passes the reply second and every other kind third, so it is picked before the
        // work runs.
        final M_2 reply = (M_2) (kind == 4 ? second : third);
        FirestoreRunnable.answer(reply, () -> kind == 4 ? FirestoreRunnable.readDocument(instance, (String) first) : update());
    }

    // Patches the named fields of an existing document through the local store.
    private Object update() throws Exception {
        final DatabaseClient client = DatabaseClient.of(instance);
        final FirebaseFirestore firestore = client.firestore;
        // Segments are joined with slashes, so ["cities", "SF"] gives "cities/SF".
        final String path = ((List<?>) first).stream().map(String::valueOf).collect(Collectors.joining("/"));
        final p_2 ref = firestore.d(path);

        final ArrayList<Object> fields = new ArrayList<>();
        // Keys and values alternate in one flat list, each key first passed through u_2.b; {a: 1,
        // b: 2} gives four entries.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) second).entrySet()) {
            fields.add(u_2.b(String.valueOf(entry.getKey())));
            fields.add(entry.getValue());
        }
        if (fields.isEmpty()) {
            throw new IllegalArgumentException("No fields to update");
        }
        final ParsedUpdate parsed = firestore.h.v(fields);
        final DocumentId key = ref.a;
        // The patch carries the same exists precondition a transaction update uses, so it applies
        // only to a document that is there.
        final List<Object> writes = Collections.singletonList(
                new PatchWrite(key, parsed.data, parsed.mask, WritePrecondition.ofExists(true), parsed.transforms));
        final HashSet<DocumentId> keys = new HashSet<>(Collections.singleton(key));
        // A thrown error reaches the reply wrapped in ExecutionException, since onQueue waits on a
        // FutureTask.
        return FirestoreRunnable.onQueue(instance, () -> {
            // An update needs the document; with no server here, one missing locally cannot be updated.
            if (!((StoredDocument) new PipeCallable(1, client, key).call()).isFound()) {
                throw new IllegalStateException("No document to update at " + path);
            }
            // QueryCallback gets the local store, the single touched key, the write and the
            // current time; its get() result is what the reply receives.
            return new QueryCallback(client.localStore, keys, writes, new TimePoint(new Date())).get();
        });
    }
}
