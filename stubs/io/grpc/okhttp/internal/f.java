// Stand-in for a platform method channel; the same object can also act as a lazily supplied value.
package io.grpc.okhttp.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class f {
    public static final class Invocation {
        public final String method;
        public final Object arguments;
        public final Object callback;

        Invocation(String method, Object arguments, Object callback) {
            this.method = method;
            this.arguments = arguments;
            this.callback = callback;
        }
    }

    public final String name;
    public final Supplier<?> source;
    // Method calls sent to the other side of the channel, oldest first.
    public final List<Invocation> sent = new ArrayList<>();

    public f(String name) {
        this(name, null);
    }

    public f(String name, Supplier<?> source) {
        this.name = name;
        this.source = source;
    }

    public void r(String method, Object arguments, Object callback) {
        synchronized (sent) {
            sent.add(new Invocation(method, arguments, callback));
        }
    }

    // Each call asks the source again, so a factory source gives a new value every time.
    public Object get() {
        return source == null ? null : source.get();
    }
}
