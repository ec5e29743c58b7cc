package remote;

import java.util.Set;

// Response headers that carry no credentials or user data and may be written to the debug log.
public final class LoggedHeaders {
    /**
     * Lower case, matching the lower-cased names that AsciiHeaderKey stores.
     */
    public static final Set<String> NAMES = Set.of(
            "date", "server", "content-type", "grpc-encoding", "grpc-accept-encoding", "x-request-id");

    private LoggedHeaders() {
    }
}
