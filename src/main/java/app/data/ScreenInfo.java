/*
 * Returns the display width and height in pixels as the x and y of a Point, read from the
 * context's resource metrics.
 */
package app.data;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenInfo {
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
