// Stand-in for PermissionsDispatcher's PermissionUtils: asks the framework about runtime permissions.
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when every permission is granted (always before API 23). */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < 23)
            return true;
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /** True when there are results and all of them are grants. */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0)
            return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /** True when the framework asks for a rationale for any of them. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < 23)
            return false;
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission))
                return true;
        }
        return false;
    }
}
