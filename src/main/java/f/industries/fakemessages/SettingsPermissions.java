/*
 * Runs SettingsActivity's useStorage only with read and write external storage granted. An
 * existing grant calls it at once; otherwise the system is asked under request code 11. The
 * activity must pass the system's answer to onRequestPermissionsResult, which calls useStorage or
 * onStorageDenied.
 */
package f.industries.fakemessages;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettingsPermissions {

    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(SettingsActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.useStorage();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 11);
        }
    }

    static void onRequestPermissionsResult(
            SettingsActivity activity,
            int requestCode,
            int[] grantResults) {

        // Codes other than 11 are ignored, so results meant for other handlers have no effect
        // here.
        switch (requestCode) {
            case 11:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.useStorage();
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions);

                    activity.onStorageDenied();
                }
            default:
        }
    }
}
