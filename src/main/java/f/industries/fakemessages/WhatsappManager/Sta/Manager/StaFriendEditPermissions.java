package f.industries.fakemessages.WhatsappManager.Sta.Manager;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Storage access for StaFriendEditActivity under request code 12, the code left free by the other
 * screens. The grant result runs the same startImagePicker call as an immediate pass.
 */
final class StaFriendEditPermissions {

    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void checkStoragePermissions(StaFriendEditActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.startImagePicker();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 12);
        }
    }

    static void onPermissionsResult(
            StaFriendEditActivity activity,
            int requestCode,
            int[] grantResults) {

        // Only code 12 is handled; other codes are ignored.
        switch (requestCode) {
            case 12:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startImagePicker();
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions);

                    activity.requestStoragePermission();
                }
            default:
        }
    }
}
