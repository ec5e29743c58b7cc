package common;

// Three untyped slots. As a delayed task: first = the Runnable, second = its ScheduledFuture
// (null once done), third = the queue it runs on.
public class Slots {

    public Object first;
    public Object second;
    public Object third;

    public Slots() {
    }

    public Slots(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // clears the future, so the task counts as done and is not run again
    public void markDone() {
        // Does not cancel the future; WorkQueue.cancel cancels it before calling this.
        second = null;
    }
}
