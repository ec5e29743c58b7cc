/*
 * Turns platform network callbacks into reachability reports: onAvailable reports REACHABLE and
 * onLost reports UNREACHABLE, each posted for the target as a task on the executor.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;
import app.tasks.DispatchTask;
import java.util.concurrent.Executor;
import remote.Reachability;

public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final Object target;
    public final Executor executor;

    public ConnectivityCallback(Object target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }

    @Override
    public void onAvailable(Network network) {
        report(target, executor, true);
    }

    @Override
    public void onLost(Network network) {
        report(target, executor, false);
    }

    // The remote store gets the reachability change (DispatchTask kind 16).
    static void report(Object target, Executor executor, boolean reachable) {
        // The report runs on the executor, not on the callback thread, and ConnectivityReceiver
        // posts its reports through this same method.
        executor.execute(new DispatchTask(16, target, reachable ? Reachability.REACHABLE : Reachability.UNREACHABLE));
    }
}
