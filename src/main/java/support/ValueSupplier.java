/*
 * Supplies one Object on get(); LocalDatabase.j runs one as a transaction and returns its result.
 */
package support;

public interface ValueSupplier {
    Object get();
}
