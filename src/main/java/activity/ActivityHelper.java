package activity;

import java.util.ArrayDeque;

public class ActivityHelper {

    // activity work deferred until the helper is dispatched on the main thread
    public final ArrayDeque<Runnable> deferred = new ArrayDeque<>();

    /**
     * Polls until the queue is empty, so work added by a running item also runs in this same call.
     */
    public static void dispatch(ActivityHelper helper) {
        Runnable work;
        while ((work = helper.deferred.poll()) != null) {
            work.run();
        }
    }
}
