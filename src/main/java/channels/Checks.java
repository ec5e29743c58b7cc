package channels;

public final class Checks {
    private Checks() {
    }

    // What a producer sends in place of an item to report a failure to the reader.
    public static final class Failure {
        public final Throwable cause;

        public Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    /**
     * Values that are not a Failure, null included, pass without effect.
     */
    public static void check(Object value) {
        if (value instanceof Failure) {
            final Throwable cause = ((Failure) value).cause;
            // Unchecked throwables are rethrown as they are; checked ones are wrapped in
            // IllegalStateException.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
