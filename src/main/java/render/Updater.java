/*
 * update runs the stored action on the caller's thread on every call.
 */
package render;

public class Updater {

    private final Runnable action;

    public Updater(Runnable action) {
        this.action = action;
    }

    public void update() {
        action.run();
    }
}
