/*
 * Marker type for a session handle; it declares no members.
 */
package session;

public class SessionHandle {
}
