// Stand-in for the compat library's permission helper.
package compat.content.core;

import android.app.Activity;

public class PermissionCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
