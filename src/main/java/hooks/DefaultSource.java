/*
 * Supplies a default value for a given Environment.
 */
package hooks;

import environment.Environment;

public interface DefaultSource {
    Object getDefault(Environment env);
}
