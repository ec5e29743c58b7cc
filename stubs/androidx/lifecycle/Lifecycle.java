// Stand-in for the lifecycle class of the Android lifecycle library, with its event constants.
package androidx.lifecycle;

public abstract class Lifecycle {

    /**
     * Only two events here; the library's enum has seven, ON_CREATE through ON_ANY.
     */
    public enum Event {
        ON_PAUSE,
        ON_STOP
    }
}
