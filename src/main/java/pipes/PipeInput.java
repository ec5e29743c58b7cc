/*
 * Holds one string key that is set at construction.
 */
package pipes;

public final class PipeInput {
    public final String fetchKey;

    public PipeInput(String fetchKey) {
        this.fetchKey = fetchKey;
    }
}
