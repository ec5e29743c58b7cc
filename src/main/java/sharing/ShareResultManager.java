package sharing;

import java.util.concurrent.atomic.AtomicBoolean;

// Holds the one pending share result; callbackHandled makes sure it is answered once.
public class ShareResultManager {
    public final AtomicBoolean callbackHandled = new AtomicBoolean(false);
    /**
     * volatile, so a result stored on one thread is visible to the thread that answers it.
     */
    public volatile ShareResult pendingResult;
}
