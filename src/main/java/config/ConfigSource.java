/*
 * Marker interface for configuration sources; it declares no methods.
 */
package config;

public interface ConfigSource {
}
