package impl;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class UseCounter {
    public final Object lock = new Object();
    public final Set<SurfaceClient> clients = new HashSet<>();
    public CompletableFuture<Object> completer;
    public CompletableFuture<Object> future;

    // The first client in installs a fresh completer; the future completes when the last one leaves.
    public CompletableFuture<Object> attach(SurfaceClient client) {
        synchronized (lock) {
            // Only an empty set starts a new future; later clients share the one in place.
            if (clients.isEmpty()) {
                completer = new CompletableFuture<>();
                future = completer;
            }
            // A client already present is not added twice and gets the same future.
            clients.add(client);
            return future;
        }
    }
}
