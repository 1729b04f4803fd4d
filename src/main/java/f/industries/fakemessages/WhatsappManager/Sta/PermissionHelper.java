package f.industries.fakemessages.WhatsappManager.Sta;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    /**
     * Both read and write access to external storage must be granted before cropping starts.
     */
    private static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * When both permissions are held the crop starts at once; otherwise they are requested with
     * code 13, and the answer arrives later in onPermissionsResult.
     */
    static void checkStoragePermissions(StaManagerActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.startImageCrop();
        } else {
            // Request code 13 must match the case in onPermissionsResult, or the answer is
            // ignored.
            android.support.v4.app.ActivityCompat.requestPermissions(activity, permissions, 13);
        }
    }

    /**
     * The activity must forward its permission result here. If the grant is confirmed the crop
     * starts; otherwise requestStoragePermission asks again.
     */
    static void onPermissionsResult(StaManagerActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 13:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startImageCrop();
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions);
                    activity.requestStoragePermission();
                }
                break;
        }
    }
}
