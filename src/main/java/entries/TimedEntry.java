/*
 * Pairs a public key with a timestamp that is set once and read through timestamp().
 */
package entries;

public class TimedEntry {

    public final String key;
    private final long timestamp;

    public TimedEntry(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    public long timestamp() {
        return timestamp;
    }
}
