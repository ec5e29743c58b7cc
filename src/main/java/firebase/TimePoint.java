package firebase;

import java.util.Date;

public final class TimePoint implements Comparable<TimePoint> {
    public final long seconds;
    public final int nanos;

    public TimePoint(Date date) {
        seconds = Math.floorDiv(date.getTime(), 1000L);
        nanos = (int) Math.floorMod(date.getTime(), 1000L) * 1_000_000;
    }

    @Override
    public int compareTo(TimePoint other) {
        return seconds != other.seconds ? Long.compare(seconds, other.seconds) : Integer.compare(nanos, other.nanos);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TimePoint && compareTo((TimePoint) other) == 0;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(seconds) * 31 + nanos;
    }
}
