// Stand-in for the document database's exception that carries an error code.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public FirebaseFirestoreException(String message, Code code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * Three codes only; the client defines more.
     */
    public enum Code {
        CANCELLED,
        UNKNOWN,
        UNAVAILABLE
    }
}
