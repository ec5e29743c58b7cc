/*
 * The two values that connectivity reports carry.
 */
package remote;

public enum Reachability {
    REACHABLE,
    UNREACHABLE
}
