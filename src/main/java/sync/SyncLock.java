package sync;

import java.util.concurrent.locks.ReentrantLock;

// Guards access to the event log while events are scheduled.
public class SyncLock extends ReentrantLock {
}
