package app.dispatch;

import async.WorkQueue;
import com.google.android.gms.tasks.TaskCompletionSource;
import remote.RemoteConnector;
import remote.TransactionUpdate;
import support.RetryBackoff;

// One retried transaction: each attempt (DispatchRunnable kind 3) builds a LocalTransaction, runs the
// update function on it and hands the outcome to DispatchCompleteListener kind 0.
public final class TransactionAttempt {
    public TaskCompletionSource<Object> completion;
    public WorkQueue queue;
    public RemoteConnector remote;
    public TransactionUpdate update;
    /**
     * The number of retries still allowed; DispatchCompleteListener lowers it by one before each
     * retry.
     */
    public int attemptsLeft;
    public RetryBackoff backoff;
}
