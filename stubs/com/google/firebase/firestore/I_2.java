// Stand-in for the document database's coded exception used by transactions and event listeners.
package com.google.firebase.firestore;

public class I_2 extends RuntimeException {
    public final H_2 code;

    public I_2(String message, H_2 code) {
        super(message);
        this.code = code;
    }
}
