/*
 * A node in a singly linked chain; execute() runs only this node's action and never follows next.
 */
package chain;

public class LinkedTask {

    private final Runnable action;
    public LinkedTask next;

    public LinkedTask(Runnable action, LinkedTask next) {
        this.action = action;
        this.next = next;
    }

    public void execute() {
        action.run();
    }
}
