package work;

import com.google.android.gms.tasks.TaskCompletionSource;

// Receives the result or the error of a callable submitted to a background executor.
public final class TaskHandle extends TaskCompletionSource<Object> {
}
