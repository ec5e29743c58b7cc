/*
 * Forwards each execute argument unchanged to the consumer given at construction and keeps no
 * other state.
 */
package operations;

import java.util.function.Consumer;

public class OperationRunner {

    private final Consumer<Operation> body;

    public OperationRunner(Consumer<Operation> body) {
        this.body = body;
    }

    // null runs the default operation
    public void execute(Operation operation) {
        body.accept(operation);
    }
}
