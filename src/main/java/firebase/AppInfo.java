package firebase;

public final class AppInfo {
    public final String name;
    public volatile boolean deleted;

    public AppInfo(String name) {
        this.name = name;
    }

    public void checkActive() {
        if (deleted) {
            throw new IllegalStateException("App " + name + " was deleted");
        }
    }
}
