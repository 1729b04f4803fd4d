// Stand-in for Android-Image-Cropper's CropImageActivity: no crop screen; it turns the image upright, cuts the centre to the fixed aspect ratio, writes it to the cache and returns its uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    static final String EXTRA_ASPECT_X = "aspectRatioX";
    static final String EXTRA_ASPECT_Y = "aspectRatioY";
    static final String EXTRA_FIX_ASPECT_RATIO = "fixAspectRatio";
    static final String EXTRA_FORMAT = "outputCompressFormat";
    static final String EXTRA_QUALITY = "outputCompressQuality";
    static final String EXTRA_ERROR = "error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try {
            Bitmap bitmap = crop(upright(decode(request.getData()), request.getData()),
                    request.getIntExtra(EXTRA_ASPECT_X, 0), request.getIntExtra(EXTRA_ASPECT_Y, 0),
                    request.getBooleanExtra(EXTRA_FIX_ASPECT_RATIO, false));

            Bitmap.CompressFormat format = (Bitmap.CompressFormat) request.getSerializableExtra(EXTRA_FORMAT);
            if (format == null)
                format = Bitmap.CompressFormat.JPEG;
            File output = File.createTempFile("cropped", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(output)) {
                bitmap.compress(format, request.getIntExtra(EXTRA_QUALITY, 90), out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(output)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(EXTRA_ERROR, e));
        }
        finish();
    }

    // Sampled by powers of two while the longer side stays at least the screen's longer side.
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screen = Math.max(metrics.widthPixels, metrics.heightPixels);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= screen)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null)
            throw new IOException("Cannot decode image: " + uri);
        return bitmap;
    }

    // Applies the EXIF orientation (read from a stream, so from Android 7.0 on).
    private Bitmap upright(Bitmap bitmap, Uri uri) throws IOException {
        // Below API 24 the EXIF orientation is not read and the image keeps its decoded rotation,
        // whereas the library turns it upright on every version.
        if (Build.VERSION.SDK_INT < 24)
            return bitmap;
        int orientation;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // The largest centred rectangle of ratio x:y; the whole image without a fixed ratio.
    private static Bitmap crop(Bitmap bitmap, int x, int y, boolean fixAspectRatio) {
        if (!fixAspectRatio || x <= 0 || y <= 0)
            return bitmap;
        int width = bitmap.getWidth();
        int height = (int) ((long) width * y / x);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = (int) ((long) height * x / y);
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
