package support;

import android.os.Trace;

public final class Tracing {

    // opens an android.os.Trace section; the caller closes it with Trace.endSection()
    public static void beginSection(String name) {
        // Sections nest per thread, so end each one on the thread that began it.
        Trace.beginSection(name);
    }
}
