/*
 * Checks the INSTALL_SHORTCUT permission before a shortcut is made and resumes the work once the
 * user answers. addShortcutWithPermission either creates the shortcut at once or stores a callback
 * in the static pendingCallback and requests the permission with code 9. The screen's
 * onRequestPermissionsResult hands the answer to handlePermissionResult, which runs the callback
 * if the permission was granted. Code 10 handles a storage permission answer by opening the picker
 * or asking again.
 */
package f.industries.fakemessages.Widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ShortcutHelper {

    private static final String[] SHORTCUT_PERMISSIONS = new String[]{Manifest.permission.INSTALL_SHORTCUT};
    private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Only one request can wait at a time, and a newer one replaces it. It is cleared after every
     * code 9 answer, whether granted or not.
     */
    private static PermissionRequest pendingCallback;

    static void handlePermissionResult(IconWidgetConfigureActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Shortcut permission
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults) && pendingCallback != null) {
                    pendingCallback.proceed();
                }
                pendingCallback = null;
                break;

            // Storage permission
            case 10:
                // If storage access is granted, the image picker opens. A denial asks again
                // through MainActivity's permission dialog.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startCropImage();
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS);
                    activity.requestStoragePermission();
                }
                break;
        }
    }

    static void addShortcutWithPermission(IconWidgetConfigureActivity activity, Intent intent, String name, IconItem icon, Context context) {
        if (!PermissionUtils.hasSelfPermissions(activity, SHORTCUT_PERMISSIONS)) {
            pendingCallback = new ShortcutPermissionCallback(activity, intent, name, icon, context);
            android.support.v4.app.ActivityCompat.requestPermissions(activity, SHORTCUT_PERMISSIONS, 9);
        } else {
            activity.createShortcut(intent, name, icon, context);
        }
    }

    private static final class ShortcutPermissionCallback implements PermissionRequest {
        /**
         * A weak reference, so the waiting callback does not keep the screen alive. If the screen
         * is gone, proceed does nothing.
         */
        private final WeakReference<IconWidgetConfigureActivity> activityRef;
        private final Intent intent;
        private final String name;
        private final IconItem icon;
        private final Context context;

        private ShortcutPermissionCallback(IconWidgetConfigureActivity activity, Intent intent, String name, IconItem icon, Context context) {
            activityRef = new WeakReference<>(activity);
            this.intent = intent;
            this.name = name;
            this.icon = icon;
            this.context = context;
        }

        @Override
        public void proceed() {

            IconWidgetConfigureActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.createShortcut(intent, name, icon, context);
        }
    }
}
