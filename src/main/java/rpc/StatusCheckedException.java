/*
 * Checked exception carrying a CallStatus, whose string form becomes its message.
 */
package rpc;

public class StatusCheckedException extends Exception {
    public final CallStatus status;

    public StatusCheckedException(CallStatus status) {
        super(status.toString());
        this.status = status;
    }
}
