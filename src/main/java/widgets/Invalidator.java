/*
 * Coalesces redraw requests: callers set invalidated, and update() redraws at most once per set.
 */
package widgets;

public class Invalidator {

    public boolean invalidated;
    private final Runnable redraw;

    public Invalidator(Runnable redraw) {
        this.redraw = redraw;
    }

    // redraws once if invalidated
    public void update() {
        if (invalidated) {
            // The flag is cleared before redrawing, so a redraw that sets it again triggers one
            // more redraw on the next update.
            invalidated = false;
            redraw.run();
        }
    }
}
