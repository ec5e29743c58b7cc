/*
 * An empty interface with no methods, passed to DefaultSource.getDefault.
 */
package environment;

public interface Environment {
}
