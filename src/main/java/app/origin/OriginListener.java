package app.origin;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class OriginListener {

    // origins with a live listener; weak, so a registered origin can still be collected
    public static final Set<OriginBase> registered = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public OriginListener(OriginBase origin) {
        // An equal origin is kept only once, because the set compares by equals and hashCode.
        registered.add(origin);
    }
}
