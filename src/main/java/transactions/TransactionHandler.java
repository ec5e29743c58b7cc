package transactions;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.Semaphore;

import app.dispatch.ObjectTriple;
import com.google.firebase.firestore.FirebaseFirestore;
import io.flutter.plugins.firebase.firestore.D_2;

// State of one transaction driven from the Flutter side: the waiting thread sleeps on the semaphore
// until deliver() has stored the commands and the result type.
public final class TransactionHandler {
    public final ObjectTriple registration;
    public final FirebaseFirestore firestore;
    public final Handler mainHandler;
    /**
     * Starts with no permits, so the waiting thread blocks until deliver() releases one.
     */
    public final Semaphore semaphore = new Semaphore(0);
    public final Long timeoutMillis;
    public volatile List commands;
    public volatile D_2 resultType;

    public TransactionHandler(ObjectTriple registration, FirebaseFirestore firestore, Handler mainHandler, Long timeoutMillis) {
        this.registration = registration;
        this.firestore = firestore;
        this.mainHandler = mainHandler;
        this.timeoutMillis = timeoutMillis;
    }

    public void deliver(List commands, D_2 resultType) {
        this.commands = commands;
        this.resultType = resultType;
        // Released after both fields are set, so a woken waiter sees them. Each deliver adds one
        // permit.
        semaphore.release();
    }
}
