package app.util;

/**
 * The schedule check of the battery receiver: is a "HH:mm" time inside a "HH:mm-HH:mm" range? Both ends
 * count as inside; a range whose end is before its start runs over midnight ("22:00-07:00").
 */
public class TimeRangeUtil {

    public static boolean isInTimeRange(String range, String time) {
        String[] ends = range.split("-");
        int start = minutes(ends[0]);
        int end = minutes(ends[1]);
        int now = minutes(time);
        if (start <= end) {
            return now >= start && now <= end;
        }
        return now >= start || now <= end;
    }

    static int minutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
