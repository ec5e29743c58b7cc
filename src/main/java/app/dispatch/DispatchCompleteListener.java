/*
 * Finishes one transaction attempt once its task completes. A successful task still has to pass
 * the local commit before the caller's completion gets the result. Any failure is retried through
 * the backoff while attempts remain and the error is retryable; otherwise it becomes the
 * completion's exception. Only kind 0 is handled, and any other kind throws when a task completes.
 */
package app.dispatch;

import app.tasks.DispatchRunnable;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.H_2;
import com.google.firebase.firestore.I_2;

public final class DispatchCompleteListener implements OnCompleteListener<Object> {
    public final int kind;
    public final TransactionAttempt call;
    public final LocalTransaction request;

    public DispatchCompleteListener(int kind, TransactionAttempt call, LocalTransaction request) {
        this.kind = kind;
        this.call = call;
        this.request = request;
    }

    @Override
    public void onComplete(Task<Object> task) {
        switch (kind) {
            case 0: {
                // End of one transaction attempt: commit and complete, retry through the backoff, or fail.
                Exception error = task.getException();
                if (error == null) {
                    try {
                        // Commit throws on a second commit or on a failure stored during the
                        // attempt; that error then faces the same retry test below.
                        request.commit();
                        call.completion.setResult(task.getResult());
                        return;
                    } catch (I_2 e) {
                        error = e;
                    }
                }
                // Example: with attemptsLeft 1, a first ABORTED failure drops it to 0 and
                // schedules a retry; a second one fails the completion.
                if (call.attemptsLeft > 0 && isRetryable(error)) {
                    call.attemptsLeft -= 1;
                    call.backoff.run(new DispatchRunnable(call, 3));
                } else {
                    call.completion.setException(error);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown completion kind " + kind);
        }
    }

    // Only a conflict with other writers is worth another attempt; anything else fails at once.
    private static boolean isRetryable(Exception error) {
        return error instanceof I_2 && ((I_2) error).code == H_2.ABORTED;
    }
}
