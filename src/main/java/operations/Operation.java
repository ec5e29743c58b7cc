/*
 * A class with no state that is passed to an OperationRunner's consumer.
 */
package operations;

public class Operation {
}
