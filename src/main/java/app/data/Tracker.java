/*
 * Writes the four event parts, space-separated, as one info line under the Tracker log tag.
 */
package app.data;

import android.util.Log;

/**
 * Analytics stand-in: events go to the log.
 */
public class Tracker {
    public static void track(String category, String event, String label, String value) {
        Log.i("Tracker", category + " " + event + " " + label + " " + value);
    }
}
