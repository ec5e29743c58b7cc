/*
 * Unchecked exception whose constructors build a regexp parse error that quotes the expression, a
 * message suffixed with a Parcel's position and size, or the usual message and cause forms.
 */
package app.parcel;

import tasks.StringConcat;

import android.os.Parcel;

public class ParcelParseException extends RuntimeException {

    public static final int FLAG_NONE = 0;

    public ParcelParseException(String error, String expression) {
        // The message reads: error parsing regexp: error: `expression`.
        super(StringConcat.concat("error parsing regexp: ", error, ": `", expression, "`"));
    }

    public ParcelParseException(String message, Parcel parcel) {
        // The builder is presized: 13 and 6 are the lengths of the two labels. For message bad at
        // pos 4 of size 20, the text is bad Parcel: pos=4 size=20, which is 25 characters.
        super(new StringBuilder(String.valueOf(message).length() + 13 + String.valueOf(parcel.dataPosition()).length() + 6 + String.valueOf(parcel.dataSize()).length()).append(message).append(" Parcel: pos=").append(parcel.dataPosition()).append(" size=").append(parcel.dataSize()).toString());
    }

    public ParcelParseException() {
    }

    public ParcelParseException(final String message) {
        super(message);
    }

    public ParcelParseException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ParcelParseException(final Throwable cause) {
        super(cause);
    }

}
