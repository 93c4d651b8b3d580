/*
 * Checks a set of runtime permissions at once and asks the system for them.
 */
package com.example.jz.csky.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/** Runtime permission helpers. */
public class PermissionUtils {

    /**
     * Returns true only if every permission is granted; an empty array gives true.
     */
    public static boolean checkPermissionsGroup(Activity activity, String[] permissions) {
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later in the activity's onRequestPermissionsResult with this
        // requestCode.
        activity.requestPermissions(permissions, requestCode);
    }
}
