package app.task;

import helpers.WrappingIterator;
import listeners.IndexListener;
import model.DocumentId;
import platformchannels.ChannelHolder;
import util.Assertions;
import util.LocalDatabase;

import com.google.firebase.firestore.local.f0_2;

import java.util.Arrays;
import java.util.Iterator;

/**
 * A Runnable whose kind selects its work: running an inner runnable with a given
 * Android thread priority, releasing a query target, reporting a system UI change,
 * or passing a value to a listener.
 */
public final class TaskRunner implements Runnable {

    /**
     * 0 runs a Runnable at a thread priority, 1 releases a query target, 2 reports a system UI
     * change, and any other value calls an IndexListener.
     */
    public final int kind;
    public final Object payload;
    /**
     * Holds the thread priority for kind 0 and is reused as target id, visibility flags or slot
     * for the other kinds.
     */
    public final int priority;

    /**
     * Creates a TaskRunner with the given priority and Runnable
     *
     * @param priority the thread priority to set
     * @param runnable the Runnable to run
     */
    public TaskRunner(
            int priority,
            Runnable runnable
    ) {
        this.kind = 0;
        this.priority = priority;
        this.payload = runnable;
    }

    @Override
    public void run() {
        Runnable runnable;

        switch (kind) {
            case 0:
                // The priority is set on the current thread and is not restored after the runnable
                // returns, so it stays for later work on a pooled thread.
                runnable = (Runnable) payload;

                // Set the desired priority to the current Thread.
                android.os.Process.setThreadPriority(priority);

                // Then, finally, execute the task
                runnable.run();

                break;

            case 1: {
                final com.google.firebase.firestore.local.LocalStore store = (com.google.firebase.firestore.local.LocalStore) this.payload;
                final int targetId = priority;
                LocalDatabase db =
                        store.a;
                f0_2 queryData = store.k.get(targetId);
                // Fails fast when the target id was never registered, before any reference is
                // removed.
                Assertions.verify("Tried to release nonexistent target: %s", queryData != null, targetId);
                Iterator iterator = store.h.u(targetId).iterator();
                while (true) {
                    WrappingIterator wrapper = (WrappingIterator) iterator;
                    // Checks the wrapped iterator directly, then advances through the wrapper.
                    if (!((Iterator) wrapper.inner).hasNext()) {
                        break;
                    }
                    DocumentId key = (DocumentId) wrapper.next();
                    db.referenceHandler().removeReference(key);
                }
                // Removes every document reference first and only then the target itself, and
                // finally drops both lookup entries.
                db.referenceHandler().removeTarget(queryData);
                store.k.remove(targetId);
                store.l.remove(queryData.a);
                break;
            }

            case 2: {
                final io.flutter.plugin.platform.c_2 plugin = ((io.flutter.plugin.platform.c_2) this.payload);
                final int visibility = priority;
                final ChannelHolder systemChrome =
                        (ChannelHolder) plugin.b.d_2;

                // Bit 4 clear reports true and bit 4 set reports false; no other bits matter.
                if ((visibility & 4) == 0) {
                    ((io.grpc.okhttp.internal.f) systemChrome.channel).r(
                            "SystemChrome.systemUIChange", Arrays.asList(true), null);
                } else {
                    ((io.grpc.okhttp.internal.f) systemChrome.channel).r(
                            "SystemChrome.systemUIChange", Arrays.asList(false), null);
                }

                break;
            }

            default:
                final IndexListener listener = (IndexListener) this.payload;
                final int slot = priority;
                // Unlike the other kinds this returns right away, and no thread priority is
                // applied.
                listener.onIndex(slot);
                return;
        }
    }

    public TaskRunner(Object payload, int priority, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.priority = priority;
    }

}
