package utils;

import com.google.android.gms.common.api.Status;

public final class StatusErrors {
    private StatusErrors() {}

    // Any backend failure message becomes an error status (code 1) that carries the message.
    public static final int ERROR = 1;

    public static Status fromMessage(String message) {
        // Null or blank messages get a generic text; other messages are trimmed, e.g. " x "
        // becomes "x".
        return new Status(ERROR, message == null || message.trim().isEmpty() ? "An internal error has occurred." : message.trim());
    }
}
