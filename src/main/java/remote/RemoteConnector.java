package remote;

import app.dispatch.ConnectionState;
import app.task.ConnectivityStateTracker;
import async.WorkQueue;

// The remote store: the watch and write streams, their online state, and the options that each
// transaction attempt is built from.
public class RemoteConnector {
    public final WorkQueue queue;
    public final Object options;
    public final ConnectivityStateTracker stateTracker;
    public final ManagedStream watchStream;
    public final ManagedStream writeStream;
    /**
     * Volatile, since it is read where a stream closes with an error.
     */
    public volatile boolean networkEnabled;

    public RemoteConnector(WorkQueue queue, Object options) {
        this.queue = queue;
        this.options = options;
        this.stateTracker = new ConnectivityStateTracker(queue);
        this.watchStream = new ManagedStream(this);
        this.writeStream = new ManagedStream(this);
    }

    public void startStreams() {
        // Set before starting so an error close during start is retried.
        networkEnabled = true;
        watchStream.start();
        writeStream.start();
    }

    // With the network disabled the client counts as offline.
    public void stopStreams() {
        // Both streams stop first; only then is the offline state set.
        watchStream.stop();
        writeStream.stop();
        if (!networkEnabled) {
            stateTracker.setState(ConnectionState.OFFLINE);
        }
    }
}
