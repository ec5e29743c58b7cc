package firebase;

import appcore.AppInstance;

// The app a database instance belongs to: an AppInstance known by its name.
public final class AppInfo extends AppInstance {
    /**
     * Only the name is given; the second argument is always null.
     */
    public AppInfo(String name) {
        super(name, null);
    }

    public void checkActive() {
        checkNotDeleted();
    }
}
