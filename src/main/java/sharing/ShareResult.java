package sharing;

// The reply to a share request, answered once.
public interface ShareResult {
    /**
     * This interface does not enforce the single answer; its callers must.
     */
    void success(Object result);
}
