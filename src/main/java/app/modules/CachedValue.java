package app.modules;

import java.util.concurrent.Callable;

// One value per thread, made on first use there (for objects such as Cipher that are not thread-safe).
public final class CachedValue<T> {
    private final ThreadLocal<T> perThread;

    public CachedValue(Callable<T> factory) {
        this.perThread = ThreadLocal.withInitial(() -> {
            try {
                return factory.call();
            } catch (Exception e) {
                // A factory failure surfaces from get as IllegalStateException; that thread tries
                // the factory again on its next get.
                throw new IllegalStateException(e);
            }
        });
    }

    public T get() {
        return perThread.get();
    }
}
