package activity;

public class DrawnReporter {

    // the pending "fully drawn" report; run once, then cleared
    public Runnable pendingRunnable;

    /**
     * Stores the given report as the pending one; this constructor does not run it.
     */
    public DrawnReporter(Runnable pendingRunnable) {
        this.pendingRunnable = pendingRunnable;
    }
}
