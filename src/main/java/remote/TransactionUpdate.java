package remote;

import app.dispatch.LocalTransaction;
import com.google.android.gms.tasks.Task;

// The caller's update function: works on one attempt's transaction and completes the returned task.
public interface TransactionUpdate {
    Task<?> apply(LocalTransaction transaction);
}
