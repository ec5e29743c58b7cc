/*
 * A Runnable whose behavior is chosen by kind; it bridges a Callable to a TaskHandle. Kind 4
 * stores either the call's result or any Exception it throws in the handle. Errors are not caught
 * and escape run(). Any other kind throws IllegalStateException.
 */
package callbacks;

import java.util.concurrent.Callable;

import work.TaskHandle;

public final class CallableTask implements Runnable {
    public final int kind;
    public final Callable callable;
    public final TaskHandle handle;

    public CallableTask(int kind, Callable callable, TaskHandle handle) {
        this.kind = kind;
        this.callable = callable;
        this.handle = handle;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                // Runs the callable and hands its result, or what it threw, to the handle.
                try {
                    handle.setResult(callable.call());
                } catch (Exception e) {
                    handle.setException(e);
                }
                break;
            default:
                throw new IllegalStateException("Unknown callable task kind " + kind);
        }
    }
}
