/*
 * Immutable pairing of a camera identifier string with an integer session mode.
 */
package config;

public class GraphConfig {
    public final String camera;
    public final int sessionMode;

    public GraphConfig(String camera, int sessionMode) {
        this.camera = camera;
        this.sessionMode = sessionMode;
    }
}
