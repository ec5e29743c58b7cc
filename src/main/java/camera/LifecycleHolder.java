/*
 * Keeps one observer set per holder. attach adds and detach removes. The copy-on-write set ignores
 * duplicates and lets readers iterate over a snapshot while other threads change it.
 */
package camera;

import androidx.lifecycle.C_2;

import java.util.concurrent.CopyOnWriteArraySet;

public class LifecycleHolder {
    public static final class Observers {
        public final CopyOnWriteArraySet<C_2> list = new CopyOnWriteArraySet<>();

        public void attach(C_2 observer) {
            list.add(observer);
        }

        public void detach(C_2 observer) {
            list.remove(observer);
        }
    }

    private final Observers observers = new Observers();

    public Observers observers() {
        return observers;
    }
}
