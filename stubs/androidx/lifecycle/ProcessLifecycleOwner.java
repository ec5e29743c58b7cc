// Stand-in for the process-wide lifecycle owner of the Android lifecycle library.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class ProcessLifecycleOwner {

    public final Registry f = new Registry();
    // started activities
    public int a;
    // resumed activities
    public int b;
    // pause sent
    public boolean c;
    // stop sent
    public boolean d;

    public static final class Registry {
        public final List<Lifecycle.Event> events = new ArrayList<>();

        public void handleLifecycleEvent(Lifecycle.Event event) {
            events.add(event);
        }
    }
}
