/*
 * Runtime exception carrying a CallStatus, whose string form becomes its message.
 */
package rpc;

public class StatusUncheckedException extends RuntimeException {
    public final CallStatus status;

    public StatusUncheckedException(CallStatus status) {
        super(status.toString());
        this.status = status;
    }
}
