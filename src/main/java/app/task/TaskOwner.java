package app.task;

import kotlin.jvm.functions.Function0;

// Holds the action that SuspendRunnable runs.
public final class TaskOwner {
    /**
     * Raw Function0, so callers get its result unchecked as Object.
     */
    public final Function0 callback;

    public TaskOwner(Function0 callback) {
        this.callback = callback;
    }
}
