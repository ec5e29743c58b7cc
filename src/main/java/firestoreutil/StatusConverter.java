package firestoreutil;

import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StatusConverter {
    private StatusConverter() {
    }

    // The status text names its code (e.g. "UNAVAILABLE: ..." or "code=UNAVAILABLE"); the first
    // code name found as a whole word is used, UNKNOWN when none is.
    public static FirebaseFirestoreException toException(Object status) {
        String text = String.valueOf(status);
        FirebaseFirestoreException.Code code = FirebaseFirestoreException.Code.UNKNOWN;
        int at = Integer.MAX_VALUE;
        for (FirebaseFirestoreException.Code candidate : FirebaseFirestoreException.Code.values()) {
            Matcher m = Pattern.compile("\\b" + candidate.name() + "\\b").matcher(text);
            if (m.find() && m.start() < at) {
                at = m.start();
                code = candidate;
            }
        }
        return new FirebaseFirestoreException(text, code);
    }
}
