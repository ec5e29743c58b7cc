/*
 * Callable whose kind selects one of three transaction jobs. Kind 0 starts a transaction attempt
 * on a DatabaseClient's work queue behind a retry backoff, and returns the task that attempt is
 * given. Kind 1 runs one transaction for a plugin request: it registers a wrapper, posts the app
 * name to the request's reply sink and waits on the handler's semaphore for commands. It then
 * replays each SET, DELETE or UPDATE command into the transaction and returns a result object. Any
 * other kind submits a callable to a background executor.
 */
package app.dispatch;

import callbacks.CallableTask;
import executors.BackgroundExecutor;
import firebase.AppInfo;
import helpers.ListConversions;
import model.DocumentId;
import model.ObjectData;
import mutation.DeleteWrite;
import mutation.FieldSet;
import mutation.PatchWrite;
import mutation.WritePrecondition;
import remote.RemoteConnector;
import remote.TransactionUpdate;
import replies.ReplySink;
import support.RetryBackoff;
import async.TimerKind;
import support.UpdateArguments;
import async.WorkQueue;
import app.tasks.DispatchRunnable;
import transactions.ReplyRunnable;
import transactions.TransactionHandler;
import transactions.TransactionRequest;
import util.Assertions;
import work.TaskHandle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.u0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class TransactionCallable implements Callable {

    /**
     * The meaning of each payload depends on kind. For 0 they are the client, the options and the
     * update callback; for 1 they are the firestore instance, the request and the local
     * transaction; otherwise they are the executor, the callable and the task handle.
     */
    public final int kind;
    public final Object payloadA;
    public final Object payloadB;
    public final Object payloadC;

    public TransactionCallable(Object payloadA, Object payloadB, Object payloadC, int kind) {
        this.kind = kind;
        this.payloadA = payloadA;
        this.payloadB = payloadB;
        this.payloadC = payloadC;
    }

    @Override
    public final Object call() {

        Object result;
        switch (kind) {
            case 0:

                final DatabaseClient client = (DatabaseClient) payloadA;
                final u0_2 options = (u0_2) payloadB;
                final TransactionUpdate callback = (TransactionUpdate) payloadC;

                final RemoteHolder remoteHolder = client.syncEngine;
                final WorkQueue dispatchQueue = client.workQueue;
                final RemoteConnector remoteStore = remoteHolder.remoteStore;
                // The attempt receives everything through fields before it first runs: the
                // completion source, the queue, the remote connector and the update callback.
                final TransactionAttempt runnable = new TransactionAttempt();

                final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
                runnable.completion = taskCompletionSource;
                runnable.queue = dispatchQueue;
                runnable.remote = remoteStore;
                runnable.update = callback;
                runnable.attemptsLeft = options.a;

                // The backoff is bound to the same work queue as the attempt and is tagged with
                // the RETRY_TRANSACTION timer kind.
                final RetryBackoff backoff =
                        new RetryBackoff(
                                dispatchQueue,
                                TimerKind.RETRY_TRANSACTION,
                                1000L,
                                60_000L);

                runnable.backoff = backoff;
                // One attempt is counted before the first run. With options.a of 5, the attempt
                // starts with attemptsLeft at 4.
                runnable.attemptsLeft -= 1;
                // The first attempt also runs through the backoff, wrapped as a DispatchRunnable
                // of kind 3, rather than being called directly.
                backoff.run(
                        new DispatchRunnable(
                                runnable,
                                3));

                // The task is returned at once and stays pending until the source handed to the
                // attempt is completed.
                result = taskCompletionSource.getTask();

                break;

            case 1:
                final FirebaseFirestore firestore = (FirebaseFirestore) payloadA;
                final TransactionRequest transactionRequest = (TransactionRequest) payloadB;
                final LocalTransaction transaction = (LocalTransaction) payloadC;

                // SET commands replay through this wrapper, while DELETE and UPDATE commands
                // append to the transaction's own collections.
                final com.google.firebase.firestore.t0_2 wrappedTransaction =
                        new com.google.firebase.firestore.t0_2(transaction, firestore);

                // These are the transaction's own collections, so entries added below go straight
                // into the transaction.
                final ArrayList mutations = transaction.mutations;
                final HashSet touchedKeys = transaction.touchedKeys;

                final TransactionHandler handler = transactionRequest.handler;
                final ReplySink transactionResultHandler = transactionRequest.sink;

                // Register the wrapped transaction under its id.
                final ObjectTriple registration = handler.registration;
                ((io.flutter.plugins.firebase.firestore.g_2) registration.second)
                        .d
                        .put((String) registration.third, wrappedTransaction);

                // The reply carries a single entry, appName, read only after checkActive has run.
                final HashMap<String, Object> transactionConfig = new HashMap<>();
                // The handler's mirrored instance, not the firestore payload, supplies the app
                // name and resolves the command references below.
                final FirebaseFirestore mirroredInstance = handler.firestore;
                final AppInfo app = mirroredInstance.g;
                app.checkActive();
                transactionConfig.put("appName", app.name);

                // Post the app name to the result sink.
                handler.mainHandler.post(
                        new ReplyRunnable(transactionResultHandler, transactionConfig, 1));

                // The wait blocks this thread until a permit is released or timeoutMillis pass. A
                // timeout and an interrupt both end the job with a result wrapping a
                // DEADLINE_EXCEEDED exception, differing only in its message, and no command is
                // applied.
                try {
                    // Wait for the commands, at most for the configured time.
                    if (!handler.semaphore.tryAcquire(
                            handler.timeoutMillis.longValue(), TimeUnit.MILLISECONDS)) {
                        final com.google.firebase.firestore.I_2 exception =
                                new com.google.firebase.firestore.I_2(
                                        "timed out",
                                        com.google.firebase.firestore.H_2.DEADLINE_EXCEEDED);
                        result = new io.flutter.plugins.firebase.firestore.h(exception);
                        break;
                    }
                } catch (final InterruptedException e) {
                    final com.google.firebase.firestore.I_2 exception =
                            new com.google.firebase.firestore.I_2(
                                    "interrupted",
                                    com.google.firebase.firestore.H_2.DEADLINE_EXCEEDED);
                    result = new io.flutter.plugins.firebase.firestore.h(exception);
                    break;
                }

                // The commands are read only after the permit is taken, so what the handler stored
                // before releasing it is visible here.
                final List<io.flutter.plugins.firebase.firestore.C_2> updates =
                        (List<io.flutter.plugins.firebase.firestore.C_2>) handler.commands;
                if (updates.isEmpty()) {
                    // No commands: return an empty result.
                    result = new io.flutter.plugins.firebase.firestore.h();
                    break;
                }

                final io.flutter.plugins.firebase.firestore.D_2 resultType = handler.resultType;
                // The result type is checked before any command is replayed, so on FAILURE none of
                // the commands reaches the transaction.
                if (resultType == io.flutter.plugins.firebase.firestore.D_2.FAILURE) {
                    // A failure also ends with an empty result.
                    result = new io.flutter.plugins.firebase.firestore.h();
                    break;
                }

                io.flutter.plugins.firebase.firestore.C_2 update;
                DocumentId key;
                com.google.firebase.firestore.p_2 ref;
                // Each command is turned into a reference through the mirrored instance. That
                // reference's key is then used for preconditions and touched keys.
                for (final io.flutter.plugins.firebase.firestore.C_2 command : updates) {
                    update = command;
                    ref = mirroredInstance.d(update.b);
                    key = ref.a;

                    switch (update.a) {
                        case SET:
                            final io.flutter.plugins.firebase.firestore.t_2 setOptions = update.d;
                            // SET and UPDATE commands must carry their options and data; a null
                            // value throws NullPointerException out of call.
                            Objects.requireNonNull(setOptions);

                            // A merge value of true takes precedence and picks p0_2.d. Otherwise a
                            // non-null merge-field list is converted and passed to p0_2.a, and
                            // with neither the set uses p0_2.c. For example, merge false with
                            // fields [a] gives p0_2.a([a]).
                            final Boolean merge = setOptions.a;
                            com.google.firebase.firestore.p0_2 setOptionsConverted =
                                    null;

                            if (merge != null && merge) {
                                setOptionsConverted = com.google.firebase.firestore.p0_2.d;
                            } else {
                                final List mergeFields = setOptions.b;
                                if (mergeFields != null) {
                                    setOptionsConverted =
                                            com.google.firebase.firestore.p0_2.a(
                                                    ListConversions.convert(mergeFields));
                                }
                            }

                            final Map setData = update.c;
                            Objects.requireNonNull(setData);

                            if (setOptionsConverted == null) {
                                wrappedTransaction.c(
                                        ref,
                                        setData,
                                        com.google.firebase.firestore.p0_2.c);
                            } else {
                                wrappedTransaction.c(ref, setData, setOptionsConverted);
                            }

                            break;

                        case DELETE_TYPE: {
                            firestore.k(ref);

                            // The delete carries the precondition the transaction derives for this
                            // key. The committed check runs before the mutation and the key are
                            // added.
                            final WritePrecondition preconditionDelete = transaction.deletePrecondition(key);
                            final List deleteMutations =
                                    Collections.singletonList(
                                            new DeleteWrite(key, preconditionDelete));
                            Assertions.verify(
                                    "A transaction object cannot be used after its update callback has been invoked.",
                                    !transaction.committed);
                            mutations.addAll(deleteMutations);
                            touchedKeys.add(key);

                            break;
                        }

                        case UPDATE:
                            final Map data = update.c;
                            Objects.requireNonNull(data);

                            final HashMap<com.google.firebase.firestore.u_2, Object> fields =
                                    new HashMap<>();

                            // Keys may be strings, which are converted through u_2.b, or u_2
                            // values already; keys of any other type are dropped without notice.
                            for (final Object objectKey : data.keySet()) {
                                if (objectKey instanceof String) {
                                    fields.put(
                                            com.google.firebase.firestore.u_2.b((String) objectKey),
                                            data.get(objectKey));
                                } else if (objectKey instanceof com.google.firebase.firestore.u_2) {
                                    fields.put(
                                            (com.google.firebase.firestore.u_2) objectKey,
                                            data.get(objectKey));
                                }
                            }

                            // The first field and value are passed apart from the remaining pairs.
                            final com.google.firebase.firestore.u_2 primaryField =
                                    fields.keySet().iterator().next();
                            // The primary field is whichever key the HashMap yields first, so the
                            // split has no fixed order. With no usable keys, iterator().next()
                            // throws NoSuchElementException. For {a: 1, b: 2} with a first, the
                            // primary pair is a and 1 and the rest list is [b, 2].
                            final Object primaryValue = fields.get(primaryField);

                            final ArrayList<Object> otherValues = new ArrayList<>();
                            for (final com.google.firebase.firestore.u_2 field : fields.keySet()) {
                                if (!field.equals(primaryField)) {
                                    otherValues.add(field);
                                    otherValues.add(fields.get(field));
                                }
                            }

                            // The pairs are collected into one argument object and parsed into
                            // data, a field mask and transforms, which the PatchWrite below
                            // carries.
                            final ParsedUpdate updateData =
                                    firestore.h.v(
                                            UpdateArguments.collect(
                                                    primaryField,
                                                    primaryValue,
                                                    otherValues.toArray()));

                            firestore.k(ref);

                            // Only an exception of type I_2 is caught. It is stored on the
                            // transaction and the command loop goes on, so later commands still
                            // run.
                            try {
                                // Update the document.
                                final WritePrecondition precondition =
                                        transaction.updatePrecondition(key);
                                final ObjectData patch = updateData.data;
                                final FieldSet mask = updateData.mask;
                                final List transforms =
                                        updateData.transforms;
                                final List updateMutation =
                                        Collections.singletonList(
                                                new PatchWrite(
                                                        key,
                                                        patch,
                                                        mask,
                                                        precondition,
                                                        transforms));
                                Assertions.verify(
                                        "A transaction object cannot be used after its update callback has been invoked.",
                                        !transaction.committed);
                                mutations.addAll(updateMutation);
                            } catch (final com.google.firebase.firestore.I_2 e2) {
                                // The failure is kept on the transaction.
                                transaction.failure = e2;
                            }

                            // The key is recorded as touched even when the patch failed and was
                            // not added.
                            touchedKeys.add(key);

                            break;
                    }
                }

                // Reaching the end returns the same empty result object as the no-command and
                // FAILURE cases. Errors caught in UPDATE surface only through transaction.failure.
                result = new io.flutter.plugins.firebase.firestore.h();

                break;

            default:
                // The callable and the task handle are wrapped together as a CallableTask of kind
                // 4, and whatever submit returns becomes the result.
                final BackgroundExecutor bgTaskService = (BackgroundExecutor) payloadA;
                final Callable callable = (Callable) payloadB;
                final TaskHandle result1 = (TaskHandle) payloadC;

                // Default behavior is to wrap the callback and submit it to the executor.
                result = bgTaskService.executor.submit(new CallableTask(4, callable, result1));

                break;
        }

        return result;

    }

}
