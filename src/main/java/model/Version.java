package model;

public final class Version {
    /**
     * Version has no equals, so Versions with equal micros are distinct and NONE matches only by
     * identity.
     */
    public static final Version NONE = new Version(0);
    public final long micros;

    public Version(long micros) {
        this.micros = micros;
    }
}
