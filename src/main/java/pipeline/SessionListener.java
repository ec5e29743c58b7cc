/*
 * An interface that declares no methods, so implementing it adds no obligations.
 */
package pipeline;

public interface SessionListener {
}
