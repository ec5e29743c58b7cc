package config;

// Per-camera quirk: whether the previous session must be finalized before a new one is created.
public enum SessionBehavior {
    NORMAL,
    FINALIZE_BEFORE_CREATE;

    /**
     * A null behavior counts as NORMAL and returns false.
     */
    public static boolean shouldApply(SessionBehavior behavior) {
        return behavior == FINALIZE_BEFORE_CREATE;
    }
}
