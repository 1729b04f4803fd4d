/*
 * Runs ConversazioneInfoActivity's useStorage only once read and write external storage are
 * granted. If both are already held it runs at once; otherwise the system is asked under request
 * code 8. The activity must pass the system's answer to onRequestPermissionsResult, which calls
 * useStorage or onStorageDenied.
 */
package f.industries.fakemessages;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ConversazioneInfoPermissions {

    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(ConversazioneInfoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.useStorage();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 8);
        }
    }

    static void onRequestPermissionsResult(
            ConversazioneInfoActivity activity,
            int requestCode,
            int[] grantResults) {

        switch (requestCode) {
            case 8:
                // verifyPermissions needs every entry of grantResults granted, so read granted but
                // write denied still takes the denied branch.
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
