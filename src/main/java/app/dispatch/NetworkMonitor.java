package app.dispatch;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import app.tasks.DispatchTask;
import java.util.concurrent.Executor;
import network.ConnectivityCallback;
import network.ConnectivityReceiver;

// The connectivity manager and context that network callbacks and receivers are registered with.
public class NetworkMonitor {
    public final Context context;
    public final ConnectivityManager connectivityManager;

    public NetworkMonitor(Context context) {
        this.context = context;
        // getSystemService can return null; watch then falls back to the broadcast receiver.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // Reports network changes to target (a RemoteConnector) on executor.
    // Running the returned task unregisters (DispatchTask kind 14 or 15).
    public Runnable watch(Object target, Executor executor) {
        // registerDefaultNetworkCallback needs API level 24; the receiver path uses the older
        // CONNECTIVITY_ACTION broadcast.
        if (connectivityManager != null) {
            ConnectivityCallback callback = new ConnectivityCallback(target, executor);
            connectivityManager.registerDefaultNetworkCallback(callback);
            // The task keeps this callback so that the same instance is unregistered.
            return new DispatchTask(14, this, callback);
        }
        ConnectivityReceiver receiver = new ConnectivityReceiver(target, executor);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return new DispatchTask(15, this, receiver);
    }
}
