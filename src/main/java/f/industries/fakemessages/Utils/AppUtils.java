package f.industries.fakemessages.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import f.industries.fakemessages.R;
import f.industries.fakemessages.WhatsappManager.Message;

import java.io.File;

/**
 * App-wide helpers: the media folders, media clean-up, bitmap decoding, ads and feedback.
 */
public final class AppUtils {

    /**
     * Built-in icons offered for a fake launcher shortcut. Index 3 is the slot a cropped picture
     * replaces.
     */
    public static Integer[] avatarIcons = {R.drawable.icona_launcher, R.drawable.icona_fake, R.drawable.avatar, R.drawable.icona_launcher};

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * The folder for the images the app saves. It is created when missing.
     */
    public static File getImagesDir(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /**
     * A folder inside the images folder, created when missing.
     */
    public static File getImagesSubDir(Context context, String name) {
        File dir = new File(getImagesDir(context), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes the files in a folder made by getImagesSubDir.
     */
    public static void deleteImageFolder(Context context, String name) {
        File[] files = new File(getImagesDir(context), name).listFiles();
        if (files == null)
            return;
        for (File file : files)
            file.delete();
    }

    /**
     * Deletes the file behind a message or picture. Only images and recorded voice notes are
     * copies the app made: videos, picked audio and status replies point at files that are not
     * ours, so those are kept. path may be null or empty.
     */
    public static void deleteMediaFile(String path, Message.MessageType type) {
        if (path == null || path.isEmpty())
            return;
        if (type == Message.MessageType.IMAGE || type == Message.MessageType.AUDIO)
            new File(path).delete();
    }

    /**
     * Decodes the file at about the requested size, never smaller. Returns null if it cannot be
     * decoded.
     */
    public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // The sample size doubles while both sides stay at least as large as requested.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth && options.outHeight / (options.inSampleSize * 2) >= reqHeight)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Tells the user that something went wrong and offers to report it.
     */
    public static void showFeedbackDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.warning_icon)
                .setTitle(R.string.warning)
                .setMessage(R.string.generic_error)
                .setPositiveButton("Report", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback.userreport.com/YOUR_USERREPORT_ID/")));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "App not found.", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.ok, null)
                .show();
    }
}
