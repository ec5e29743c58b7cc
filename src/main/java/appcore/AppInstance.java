/*
 * One named app instance with its options, a component registry and a deleted flag.
 * checkNotDeleted() throws IllegalStateException once deleted is set. Both mutable fields are
 * volatile, so a change made on one thread is seen by the others.
 */
package appcore;

import components.ComponentRegistry;

public class AppInstance {
    public static final class Options {
        public final String applicationId;

        public Options(String applicationId) {
            this.applicationId = applicationId;
        }
    }

    public final String name;
    public final Options options;
    public volatile ComponentRegistry components;
    public volatile boolean deleted;

    public AppInstance(String name, Options options) {
        this.name = name;
        this.options = options;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("App " + name + " was deleted");
        }
    }
}
