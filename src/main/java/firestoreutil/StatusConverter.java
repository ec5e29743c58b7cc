/*
 * Turns a call status into a FirebaseFirestoreException whose message is the status's string form
 * and whose code follows the status's numeric code.
 */
package firestoreutil;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreException.Code;

import rpc.CallStatus;

public final class StatusConverter {
    private StatusConverter() {
    }

    // Maps the status's numeric code (1 CANCELLED, 14 UNAVAILABLE, any other UNKNOWN).
    public static FirebaseFirestoreException toException(CallStatus status) {
        // For example, status code 4 matches neither test and maps to UNKNOWN.
        Code code = status.code == 1 ? Code.CANCELLED : status.code == 14 ? Code.UNAVAILABLE : Code.UNKNOWN;
        return new FirebaseFirestoreException(String.valueOf(status), code);
    }
}
