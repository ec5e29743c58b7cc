/*
 * Maps each connectivity broadcast to a reachability report through ConnectivityCallback.report,
 * so both paths post the same kind of task.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import java.util.concurrent.Executor;

// Connectivity-change broadcasts, for devices where no network callback is registered.
public class ConnectivityReceiver extends BroadcastReceiver {
    public final Object target;
    public final Executor executor;

    public ConnectivityReceiver(Object target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the no-connectivity extra defaults to false and counts as reachable.
        boolean reachable = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        ConnectivityCallback.report(target, executor, reachable);
    }
}
