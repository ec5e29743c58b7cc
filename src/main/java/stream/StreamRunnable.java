package stream;

import remote.ManagedStream;
import remote.StreamState;

// Timers of a ManagedStream: kind 0 opens it once its backoff has passed; kind 1 is the health
// check after an open: a stream still open then has proved stable and its backoff is forgotten.
public class StreamRunnable implements Runnable {
    public final ManagedStream stream;
    public final int kind;

    public StreamRunnable(ManagedStream stream, int kind) {
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // A stream that has left Backoff in the meantime is not opened again.
                if (stream.state == StreamState.Backoff) {
                    stream.open();
                }
                break;
            case 1:
                // Cleared before the state check, so the stream stops referring to this spent
                // timer even when it is no longer open.
                stream.scheduledTimer = null;
                if (stream.state == StreamState.Open) {
                    stream.resetBackoff();
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown stream timer kind " + kind);
        }
    }
}
