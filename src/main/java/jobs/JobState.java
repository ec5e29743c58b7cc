/*
 * Two volatile flags, so a write on one thread is visible to other threads.
 */
package jobs;

public class JobState {
    public volatile boolean finished;
    public volatile boolean cancelled;
}
