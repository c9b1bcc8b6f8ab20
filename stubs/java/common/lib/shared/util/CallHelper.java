// Stand-in for the shared library's call helper: a log line per started activity.
package common.lib.shared.util;

import android.content.Intent;
import android.util.Log;

public class CallHelper {
    public static void onActivityStarted(String source, Intent intent) {
        Log.i("CallHelper", "started " + source + " " + intent.getDataString());
    }
}
