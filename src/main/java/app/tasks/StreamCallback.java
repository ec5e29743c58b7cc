package app.tasks;

import remote.ManagedStream;

// The call listener of one stream: forwards the call's events to the stream on its queue.
public class StreamCallback {
    public final ManagedStream stream;

    public StreamCallback(ManagedStream stream) {
        this.stream = stream;
    }

    /**
     * Kind 12 runs later on the stream's queue, not on the calling thread.
     */
    public void onOpen() {
        stream.queue.enqueue(new DispatchRunnable(this, 12));
    }
}
