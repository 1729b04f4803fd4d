/*
 * Gates each permission-dependent action of ConversazioneActivity behind a runtime check. Each
 * request method runs its action at once when the permissions are already held; otherwise it asks
 * the system under its own request code. The activity must pass the system's answer to
 * onRequestPermissionsResult, which maps the code back to the action or to a denied handler.
 * Actions that take arguments (a picker index, a shortcut's widget and intent) are parked in a
 * static retry callback before the request and replayed on grant, while argument-free actions are
 * simply called again.
 */
package f.industries.fakemessages;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import f.industries.fakemessages.Widget.IconItem;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Runtime permission checks and request results for ConversazioneActivity, request codes 0 to 7.
final class ConversazionePermissions {

    /**
     * Pending retries, one slot per kind; a second request of the same kind before the first
     * result arrives replaces the stored callback, so only the latest arguments are replayed.
     */
    private static PermissionRequest shortcutCallback;
    private static PermissionRequest audioPickerCallback;
    private static PermissionRequest cropPickerCallback;
    private static PermissionRequest imagePickerCallback;

    private static final String[] audioPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Named by its string rather than a Manifest constant; requested under code 1, which has no
     * denied handler.
     */
    private static final String[] shortcutPermissions = new String[]{
            "com.android.launcher.permission.INSTALL_SHORTCUT"
    };

    private static final String[] audioPickerPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] cropPickerPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] imagePickerPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] screenshotPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] txtExportPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Code 0: an existing grant only calls the activity's noop, and a fresh grant in case 0 calls
     * the same method.
     */
    static void requestAudioRecording(ConversazioneActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, audioPermissions)) {
            activity.noop();
        } else {
            ActivityCompat.requestPermissions(activity, audioPermissions, 0);
        }
    }

    /**
     * Code 3: the index is kept in the callback so startCropPicker gets the same value after the
     * user grants storage.
     */
    static void requestCropPicker(ConversazioneActivity activity, int index) {
        if (PermissionUtils.hasSelfPermissions(activity, cropPickerPermissions)) {
            activity.startCropPicker(index);
        } else {
            cropPickerCallback = new CropPickerRetryCallback(activity, index);

            ActivityCompat.requestPermissions(activity, cropPickerPermissions, 3);
        }
    }

    /**
     * Must be called from the activity's permission-result callback; codes 0 to 7 are handled and
     * any other code falls to the empty default. A result counts as granted only when
     * verifyPermissions accepts every entry of grantResults, so storage read granted but write
     * denied takes the denied branch.
     */
    static void onRequestPermissionsResult(
            ConversazioneActivity activity,
            int requestCode,
            int[] grantResults) {

        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.noop();
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, audioPermissions);

                    activity.onRecordAudioPermissionDenied();
                }
                // Every case returns, so no case falls into the next.
                return;
            case 1:
                // Code 1 has no denied branch: on denial the parked shortcut is dropped silently,
                // and the null check covers a result arriving with no callback stored.
                if (PermissionUtils.verifyPermissions(grantResults) && shortcutCallback != null) {
                    shortcutCallback.proceed();
                }
                // Cleared on both outcomes so a later result for code 1 cannot replay an old
                // shortcut.
                shortcutCallback = null;
                return;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Null when no callback was parked, in which case a grant does nothing
                    // further.
                    if (audioPickerCallback != null) {
                        audioPickerCallback.proceed();
                    }
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, audioPickerPermissions);

                    // The three picker codes 2, 3 and 4 share onStoragePermissionDenied, so this
                    // call does not tell the activity which picker was refused.
                    activity.onStoragePermissionDenied();
                }
                audioPickerCallback = null;
                return;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (cropPickerCallback != null) {
                        cropPickerCallback.proceed();
                    }
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, cropPickerPermissions);

                    activity.onStoragePermissionDenied();
                }
                cropPickerCallback = null;
                return;
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (imagePickerCallback != null) {
                        imagePickerCallback.proceed();
                    }
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, imagePickerPermissions);

                    activity.onStoragePermissionDenied();
                }
                imagePickerCallback = null;
                return;
            // Codes 5 and 6 keep no callback: their actions take no arguments, so the grant branch
            // calls them directly.
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.exportScreenshot();
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, screenshotPermissions);

                    activity.onStoragePermissionDenied();
                }
                return;
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.exportTxt();
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, txtExportPermissions);

                    activity.onStoragePermissionDenied();
                }
                return;
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Code 7 starts the video call only after camera access; this request does not
                    // include audio recording.
                    activity.startVideoCall();
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions);

                    activity.onCameraPermissionDenied();
                }
                return;
            default:
        }
    }

    /**
     * Code 1: widget and intent are captured in the callback so createShortcut receives them
     * unchanged after the grant.
     */
    static void requestShortcutInstall(
            ConversazioneActivity activity,
            IconItem widget,
            Intent intent) {

        if (PermissionUtils.hasSelfPermissions(activity, shortcutPermissions)) {
            activity.createShortcut(widget, intent);
        } else {
            shortcutCallback = new ShortcutRetryCallback(activity, widget, intent);

            ActivityCompat.requestPermissions(activity, shortcutPermissions, 1);
        }
    }

    static void requestScreenshotExport(ConversazioneActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, screenshotPermissions)) {
            activity.exportScreenshot();
        } else {
            ActivityCompat.requestPermissions(activity, screenshotPermissions, 5);
        }
    }

    /**
     * Code 4, same pattern as the crop picker: the index is replayed to startImagePicker on grant.
     */
    static void requestImagePicker(ConversazioneActivity activity, int index) {
        if (PermissionUtils.hasSelfPermissions(activity, imagePickerPermissions)) {
            activity.startImagePicker(index);
        } else {
            imagePickerCallback = new ImagePickerRetryCallback(activity, index);

            ActivityCompat.requestPermissions(activity, imagePickerPermissions, 4);
        }
    }

    static void requestTxtExport(ConversazioneActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, txtExportPermissions)) {
            activity.exportTxt();
        } else {
            ActivityCompat.requestPermissions(activity, txtExportPermissions, 6);
        }
    }

    /**
     * Code 2: on grant the parked callback calls startAudioPicker with this index.
     */
    static void requestAudioPicker(ConversazioneActivity activity, int index) {
        if (PermissionUtils.hasSelfPermissions(activity, audioPickerPermissions)) {
            activity.startAudioPicker(index);
        } else {
            audioPickerCallback = new AudioPickerRetryCallback(activity, index);

            ActivityCompat.requestPermissions(activity, audioPickerPermissions, 2);
        }
    }

    static void requestCameraAccess(ConversazioneActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.startVideoCall();
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 7);
        }
    }

    /**
     * Holds the activity only weakly, so a callback left in the static field does not keep a
     * destroyed activity from being garbage collected.
     */
    private static final class AudioPickerRetryCallback implements PermissionRequest {

        private final WeakReference<ConversazioneActivity> activityRef;
        private final int index;

        private AudioPickerRetryCallback(ConversazioneActivity activity, int index) {
            this.activityRef = new WeakReference<>(activity);
            this.index = index;
        }

        @Override
        public void proceed() {
            final ConversazioneActivity activity;
            // If the activity was collected before the result came back, the retry is skipped
            // instead of reaching a dead activity.
            if ((activity = this.activityRef.get()) == null) return;
            activity.startAudioPicker(index);
        }
    }

    private static final class ImagePickerRetryCallback implements PermissionRequest {

        private final WeakReference<ConversazioneActivity> activityRef;
        private final int index;

        private ImagePickerRetryCallback(ConversazioneActivity activity, int index) {
            this.activityRef = new WeakReference<>(activity);
            this.index = index;
        }

        @Override
        public void proceed() {
            final ConversazioneActivity activity;
            if ((activity = this.activityRef.get()) == null) return;
            activity.startImagePicker(index);
        }
    }

    private static final class CropPickerRetryCallback implements PermissionRequest {

        private final WeakReference<ConversazioneActivity> activityRef;
        private final int index;

        private CropPickerRetryCallback(ConversazioneActivity activity, int index) {
            this.activityRef = new WeakReference<>(activity);
            this.index = index;
        }

        @Override
        public void proceed() {
            final ConversazioneActivity activity;
            if ((activity = this.activityRef.get()) == null) return;
            activity.startCropPicker(index);
        }
    }

    /**
     * Unlike the activity, widget and intent are held by strong references for as long as the
     * callback stays in shortcutCallback.
     */
    private static final class ShortcutRetryCallback implements PermissionRequest {

        private final WeakReference<ConversazioneActivity> activityRef;
        private final IconItem widget;
        private final Intent intent;

        private ShortcutRetryCallback(
                ConversazioneActivity activity,
                IconItem widget,
                Intent intent) {

            this.activityRef = new WeakReference<>(activity);
            this.widget = widget;
            this.intent = intent;
        }

        @Override
        public void proceed() {
            final ConversazioneActivity activity;
            if ((activity = this.activityRef.get()) == null) return;
            activity.createShortcut(widget, intent);
        }
    }
}
