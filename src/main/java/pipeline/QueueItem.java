package pipeline;

// One item of the role-0 processing queue.
public class QueueItem {
    /**
     * The queued value, set once at construction and never replaced.
     */
    public final Object payload;

    public QueueItem(Object payload) {
        this.payload = payload;
    }
}
