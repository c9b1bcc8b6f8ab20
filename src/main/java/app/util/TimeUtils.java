/*
 * Helpers on wall-clock milliseconds.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static boolean isElapsed(long since, long ms) {
        // True once at least ms have passed: since 1000 and ms 500 give true at 1500.
        return System.currentTimeMillis() - since >= ms;
    }

    /** For example "2026-12-16 09:57". */
    public static String formatTime(long ms) {
        // Uses the default time zone, so tests fix it to UTC+8 for stable text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }
}
