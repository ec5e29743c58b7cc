/*
 * Lifecycle states of a ManagedStream; Starting, Open and Backoff count as started.
 */
package remote;

public enum StreamState {
    Initial,
    Starting,
    Open,
    Backoff,
    Error
}
