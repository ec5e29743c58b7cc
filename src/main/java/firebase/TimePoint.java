/*
 * Wraps a Date as its millisecond count, so points order, match and hash by that number alone.
 */
package firebase;

import java.util.Date;

public final class TimePoint implements Comparable<TimePoint> {
    public final long millis;

    public TimePoint(Date date) {
        // The Date is read once here, so later changes to it do not reach this point.
        millis = date.getTime();
    }

    @Override
    public int compareTo(TimePoint other) {
        return Long.compare(millis, other.millis);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TimePoint && millis == ((TimePoint) other).millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }
}
