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

    // startPickImageActivity(activity): a chooser of the apps that hand out an image.
    public static void a(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    // getPickImageResultUri(context, data)
    public static Uri a(Context context, Intent data) {
        return data == null ? null : data.getData();
    }

    // getCameraIntents(context, packageManager): one capture intent per camera app. No output uri
    // is given, so a camera returns its picture in the result itself.
    public static List<Intent> a(Context context, PackageManager packageManager) {
        List<Intent> intents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        for (ResolveInfo info : packageManager.queryIntentActivities(captureIntent, 0)) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            intents.add(intent);
        }
        return intents;
    }

    // isExplicitCameraPermissionRequired(context): the app declares CAMERA, so a camera app may be
    // started only once that permission is granted.
    public static boolean b(Context context) {
        return Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
    }

    // activity(uri)
    public static ActivityBuilder a(Uri uri) {
        return new ActivityBuilder(uri);
    }

    // getActivityResult(data): null when the crop was cancelled.
    public static ActivityResult a(Intent data) {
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
        public ActivityBuilder a(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder a(CropImageView.CropShape cropShape) {
            return this;
        }

        // setAspectRatio(x, y)
        public ActivityBuilder a(int aspectRatioX, int aspectRatioY) {
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_X, aspectRatioX);
            intent.putExtra(CropImageActivity.EXTRA_ASPECT_Y, aspectRatioY);
            return this;
        }

        // setFixAspectRatio(fix)
        public ActivityBuilder a(boolean fixAspectRatio) {
            intent.putExtra(CropImageActivity.EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        // setOutputCompressFormat(format)
        public ActivityBuilder a(Bitmap.CompressFormat format) {
            intent.putExtra(CropImageActivity.EXTRA_FORMAT, format);
            return this;
        }

        // setOutputCompressQuality(quality)
        public ActivityBuilder a(int quality) {
            intent.putExtra(CropImageActivity.EXTRA_QUALITY, quality);
            return this;
        }

        // start(activity)
        public void a(Activity activity) {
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

        // getUri()
        public Uri b() {
            return uri;
        }

        // getError()
        public Exception c() {
            return error;
        }
    }
}
