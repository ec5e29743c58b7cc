package rpc;

// Completion status of a call: a numeric code (0 = OK) and a description.
public class CallStatus {
    /**
     * OK has no description; isOk checks only the code.
     */
    public static final CallStatus OK = new CallStatus(0, null);

    public final int code;
    public final String description;

    public CallStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public boolean isOk() {
        // Any code-0 status counts as OK, whatever its description.
        return code == 0;
    }

    @Override
    public String toString() {
        return "CallStatus{code=" + code + ", description=" + description + "}";
    }
}
