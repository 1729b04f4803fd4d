// Stand-in for Android-Image-Cropper's CropImage: picks an image (request 200) and crops it in CropImageActivity (request 203, error result 204).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public final class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    // A chooser of the apps that hand out an image.
    public static void startPickImageActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data == null ? null : data.getData();
    }

    // One capture intent per camera app. No output uri is given, so a camera returns its picture
    // in the result itself.
    public static List<Intent> getCameraIntents(Context context, PackageManager packageManager) {
        List<Intent> intents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        for (ResolveInfo info : packageManager.queryIntentActivities(captureIntent, 0)) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            intents.add(intent);
        }
        return intents;
    }

    // The app declares CAMERA, so a camera app may be started only once that permission is
    // granted.
    public static boolean isExplicitCameraPermissionRequired(Context context) {
        return Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    // Null when the crop was cancelled.
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null
                : new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(CropImageActivity.EXTRA_ERROR));
    }

    public static final class ActivityBuilder {

        private final Intent intent = new Intent();

        private ActivityBuilder(Uri source) {
            intent.setData(source);
        }

        // setGuidelines and setCropShape shape the crop window of a crop screen, which is not
        // shown here.
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_X, aspectRatioX);
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_Y, aspectRatioY);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            intent.putExtra(CropImageActivity.EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            intent.putExtra(CropImageActivity.EXTRA_FORMAT, format);
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int quality) {
            intent.putExtra(CropImageActivity.EXTRA_QUALITY, quality);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
