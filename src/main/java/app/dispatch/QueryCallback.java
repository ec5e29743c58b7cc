/*
 * Serves two callback roles, each reading the four untyped fields under its own casts. As a user
 * callback, it completes a pending task with the first user reported and sends every later user to
 * the work queue. As a value supplier, it runs a local write: it reads the stored documents for a
 * key set and builds their local view. It then derives base patches for field transforms, records
 * a batch holding those patches and the given mutations, and saves one overlay per changed
 * document under the batch id.
 */
package app.dispatch;

import auth.AccountUser;
import firebase.TimePoint;
import model.DocumentId;
import model.FieldLocation;
import model.ObjectData;
import model.StoredDocument;
import model.Version;
import mutation.FieldChange;
import mutation.FieldSet;
import mutation.PatchWrite;
import mutation.Write;
import mutation.WriteGroup;
import mutation.WritePrecondition;
import proto.ProtoValue;
import support.ValueSupplier;
import async.WorkQueue;
import app.tasks.DispatchTask;
import util.Assertions;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QueryCallback implements ValueSupplier {

    public final Object owner;
    public final Object payload;
    public final Serializable state;
    public final Object context;

    /**
     * Arguments arrive in the order owner, state, payload, context, so the second argument becomes
     * state and the third becomes payload.
     */
    public QueryCallback(Object payloadA, Serializable payloadC, Object payloadB, Object payloadD) {
        this.owner = payloadA;
        this.state = payloadC;
        this.payload = payloadB;
        this.context = payloadD;
    }

    public final void onResult(final AccountUser user) {
        final DatabaseClient client = (DatabaseClient) this.owner;
        final AtomicBoolean atomicBoolean = (AtomicBoolean) this.state;
        final TaskCompletionSource callbackTask = (TaskCompletionSource) this.payload;
        final WorkQueue dispatch = (WorkQueue) this.context;
        // Only the call that flips the flag from false completes the task. Every other call goes
        // to the queue as a DispatchTask of kind 2 that carries the client and the user.
        if (atomicBoolean.compareAndSet(false, true)) {
            Assertions.verify("Already fulfilled first user task", !callbackTask.getTask().isComplete());
            callbackTask.setResult(user);
        } else {
            dispatch.enqueue(new DispatchTask(2, client, user));
        }
    }

    @Override
    public final Object get() {
        final com.google.firebase.firestore.local.LocalStore localStore = (com.google.firebase.firestore.local.LocalStore) this.owner;

        @SuppressWarnings("unchecked")
        final HashSet<DocumentId> set = (HashSet<DocumentId>) this.state;
        final List list = (List) this.payload;
        final TimePoint consistentReadVersion = (TimePoint) this.context;

        final HashMap<DocumentId, StoredDocument> remoteDocuments =
                localStore.e.m(set);
        final HashSet<DocumentId> overlayedDocuments = new HashSet<>();
        for (final Map.Entry<DocumentId, StoredDocument> entry : remoteDocuments.entrySet()) {
            // Documents that are not valid in storage are remembered, so that their overlays are
            // later computed without a field mask.
            if (!entry.getValue().isValid()) {
                overlayedDocuments.add(entry.getKey());
            }
        }

        final com.google.firebase.firestore.local.a0_2 localDocuments = localStore.f;

        // Compute the local view of the documents read above.
        final HashMap overlays = new HashMap<>();
        localDocuments.o(overlays, remoteDocuments.keySet());
        final HashMap<DocumentId, com.google.firebase.firestore.local.D_2> docs =
                localDocuments.d(
                        remoteDocuments, overlays, new HashSet<>());

        // For each given mutation, compute the base values of its field transforms and, if any
        // exist, add a patch carrying them.
        final ArrayList<PatchWrite> baseMutations = new ArrayList<PatchWrite>();
        for (final Write userMutation : (List<Write>) list) {
            // Each mutation's key must be in the key set read above; otherwise docs.get returns
            // null and reading doc.a throws.
            com.google.firebase.firestore.local.D_2 doc = docs.get(userMutation.key);
            StoredDocument document = doc.a;

            ObjectData baseValues = null;

            for (FieldChange fieldTransform : userMutation.transforms) {
                FieldLocation fieldPath = fieldTransform.field;
                ProtoValue previousValue = document.data.get(fieldPath);
                ProtoValue transformResult =
                        fieldTransform.operation.computeBase(previousValue);
                // A null result means the transform needs no base value. baseValues is created
                // only on the first non-null result, so a mutation with none adds no patch. For
                // example, a transform on count whose computeBase returns 5 yields a patch {count:
                // 5} masked to count.
                if (transformResult != null) {
                    if (baseValues == null) {
                        baseValues = new ObjectData();
                    }
                    baseValues.set(fieldTransform.field, transformResult);
                }
            }
            if (baseValues != null) {
                baseMutations.add(
                        new PatchWrite(
                                userMutation.key,
                                baseValues,
                                ObjectData.maskOf(baseValues.toValue().mapValue()),
                                WritePrecondition.ofExists(true)));
            }
        }

        // The batch is stored with the read version, the base patches and the caller's mutations.
        // Its id later keys the overlays saved at the end.
        final WriteGroup batch =
                localStore.c.h(consistentReadVersion, baseMutations, list);
        final int batchId = batch.id;
        final HashMap<DocumentId, Write> results = new HashMap<>();
        for (final DocumentId key : batch.keys()) {
            final StoredDocument base = docs.get(key).a;
            // applyToLocal updates the local copy in place and returns the field mask that drives
            // the overlay built below.
            FieldSet mask = batch.applyToLocal(base, docs.get(key).b);
            // Documents that were not valid before get no field mask.
            if (overlayedDocuments.contains(key)) {
                mask = null;
            }
            final Write overlay = Write.overlayFor(base, mask);
            if (overlay != null) {
                results.put(key, overlay);
            }
            // Documents that are still invalid after the batch get their read time set to
            // Version.NONE.
            if (!base.isValid()) {
                base.setReadTime(Version.NONE);
            }
        }

        localStore.d.a(batchId, results);
        return com.google.firebase.firestore.local.h.a(batchId, docs);
    }

}
