/*
 * Bundles the executor, backend lookup, upload scheduler, event log and lock used for event
 * delivery. The constructor stores each argument as a final field, and no other behaviour is
 * defined here.
 */
package scheduler;

import backends.BackendLookup;
import scheduling.UploadScheduler;
import store.EventLog;
import sync.SyncLock;

import java.util.concurrent.Executor;

// Schedules delivery of logged events to their backends on executor.
public class EventScheduler {
    public final Executor executor;
    public final BackendLookup backends;
    public final UploadScheduler uploadScheduler;
    public final EventLog eventLog;
    /**
     * Reentrant, so a thread that already holds it can take it again without blocking.
     */
    public final SyncLock lock;

    public EventScheduler(Executor executor, BackendLookup backends, UploadScheduler uploadScheduler,
            EventLog eventLog, SyncLock lock) {
        this.executor = executor;
        this.backends = backends;
        this.uploadScheduler = uploadScheduler;
        this.eventLog = eventLog;
        this.lock = lock;
    }
}
