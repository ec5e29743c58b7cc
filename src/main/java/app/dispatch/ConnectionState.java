/*
 * Lists the connection states; the tracker's online timeout starts only from UNKNOWN.
 */
package app.dispatch;

public enum ConnectionState {
    UNKNOWN,
    ONLINE,
    OFFLINE
}
