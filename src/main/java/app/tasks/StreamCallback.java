package app.tasks;

import remote.ManagedStream;
import rpc.CallStatus;
import rpc.Headers;

// The call listener of one stream: forwards the call's events to the stream on its queue.
public class StreamCallback {
    public final ManagedStream stream;

    public StreamCallback(ManagedStream stream) {
        this.stream = stream;
    }

    public void onOpen() {
        stream.queue.enqueue(new DispatchRunnable(this, 12));
    }

    public void onHeaders(Headers headers) {
        stream.queue.enqueue(new DispatchTask(12, this, headers));
    }

    public void onClose(CallStatus status) {
        stream.queue.enqueue(new DispatchTask(13, this, status));
    }
}
