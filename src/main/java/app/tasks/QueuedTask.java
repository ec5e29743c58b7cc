package app.tasks;

// A unit of work queued for another thread; DispatchTask kind 27 runs it and releases the waiter.
public interface QueuedTask extends Runnable {
}
