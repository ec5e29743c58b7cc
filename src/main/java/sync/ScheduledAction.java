/*
 * Mutable pair of an action handle and a pending task, both null until assigned.
 */
package sync;

import app.tasks.ActionHandle;

public class ScheduledAction {

    public ActionHandle handle;
    public Object pendingTask;
}
