// Stand-in for the shared library's call helper: builders for the callers, a log line per started activity.
package common.lib.shared.util;

import android.content.Intent;
import android.util.Log;

public class CallHelper {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void onActivityStarted(String source, Intent intent) {
        Log.i("CallHelper", "started " + source + " " + intent.getDataString());
    }
}
