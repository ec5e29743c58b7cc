// Stand-in for the database client's error codes.
package com.google.firebase.firestore;

public enum H_2 {
    INVALID_ARGUMENT,
    DEADLINE_EXCEEDED,
    FAILED_PRECONDITION,
    ABORTED
}
