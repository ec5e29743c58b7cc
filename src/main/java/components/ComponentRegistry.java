package components;

import appcore.AppInstance;
import inject.ValueProvider;

// The components an app instance offers to request code.
public final class ComponentRegistry {
    public final ValueProvider heartbeatProvider;
    public final ValueProvider appCheckProvider;

    public ComponentRegistry(ValueProvider heartbeatProvider, ValueProvider appCheckProvider) {
        this.heartbeatProvider = heartbeatProvider;
        this.appCheckProvider = appCheckProvider;
    }

    // Null when the app has no registry.
    public static ComponentRegistry forApp(AppInstance app) {
        // Reads the volatile field directly, without checking whether the app was deleted.
        return app.components;
    }
}
