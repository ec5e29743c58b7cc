/*
 * Builds one instance, resolving what it needs from the given Container.
 */
package di;

public interface InstanceCreator {
    Object create(Container container);
}
