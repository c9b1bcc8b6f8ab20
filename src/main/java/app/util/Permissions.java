/*
 * Permission sets, plus a helper that asks for the storage pair with request code 101, the code
 * the activity's permission result receives.
 */
package app.util;

import android.Manifest;
import android.app.Activity;

import compat.content.core.PermissionCompat;

public class Permissions {
    public static final String[] STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Adds phone state to the storage pair; requestStorage asks only for STORAGE.
     */
    public static final String[] PERMISSIONS = {
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE};

    public static void requestStorage(Activity activity) {
        PermissionCompat.requestPermissions(activity, STORAGE, 101);
    }
}
