/*
 * Keeps the registered instances of each qualified key in a concurrent map and answers lookups for
 * a key from it.
 */
package runtime;

import components.ComponentContainer;
import components.QualifiedKey;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// Registered instances per key; whoever builds the store fills `instances`.
public class ComponentStore implements ComponentContainer {
    public final Map<QualifiedKey<?>, Set<Object>> instances = new ConcurrentHashMap<>();

    public Set<Object> setOf(QualifiedKey<?> key) {
        // An unregistered key yields an empty immutable set rather than null, so callers can
        // iterate without a null check.
        return instances.getOrDefault(key, Collections.emptySet());
    }
}
