/*
 * Wraps an s_2 listener so each callback, with its value and error, becomes a ListenerTask run on
 * the given executor instead of on the calling thread.
 */
package app.dispatch;

import com.google.firebase.firestore.I_2;
import com.google.firebase.firestore.s_2;

import java.util.concurrent.Executor;

public final class ExecutorEventListener implements s_2 {
  public final Executor executor;

  public final s_2 listener;

  /**
   * Being volatile, a change from any thread is visible to tasks on executor threads.
   */
  public volatile boolean closed = false;

  public ExecutorEventListener(Executor executor, s_2 listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void a(final Object value, final I_2 error) {
    this.executor.execute(
        new ListenerTask(this, value, error, 0));
  }
}
