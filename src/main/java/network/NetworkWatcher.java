package network;

import app.dispatch.NetworkMonitor;

// Pushes the active network's status to its listener (DispatchRunnable kind 26).
public class NetworkWatcher {
    public final NetworkMonitor tracker;
    public final Listener listener;

    public NetworkWatcher(NetworkMonitor tracker, Listener listener) {
        this.tracker = tracker;
        this.listener = listener;
    }

    /**
     * Receives each status the watcher pushes.
     */
    public interface Listener {
        void emit(Object status);
    }
}
