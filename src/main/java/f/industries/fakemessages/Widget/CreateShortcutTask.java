/*
 * Builds a launcher icon on a worker thread, then asks the launcher to pin a shortcut that opens
 * the given intent. doInBackground calls createIcon, which either uses the item's drawable
 * resource or loads its image path through Glide. onPostExecute then passes that icon to
 * showResult on the main thread. A failed load returns a null icon, and a launcher that refuses
 * the pin request returns false; both end in the not-supported warning dialog. The task keeps the
 * screen and its context for its whole run, because the toast and the dialogs need them.
 */
package f.industries.fakemessages.Widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;

import java.util.UUID;

/**
 * This is a raw AsyncTask, so its parameters and result are typed Object. doInBackground and
 * onPostExecute cast them to the Void array and the IconCompat that the helper methods expect.
 */
public class CreateShortcutTask extends AsyncTask {
    private AppCompatActivity activity;
    private Context context;
    private String name;
    private IconItem icon;
    private Intent intent;

    public CreateShortcutTask(Context context, AppCompatActivity activity, String name, IconItem icon, Intent intent) {
        this.context = context;
        this.activity = activity;
        this.name = name;
        this.icon = icon;
        this.intent = intent;
    }

    /**
     * Runs on the worker thread. Below Android O, resource icons are passed by id and loaded
     * images as a plain bitmap. From O on, both kinds end up as an adaptive bitmap.
     */
    protected android.support.v4.graphics.drawable.IconCompat createIcon(Void... params) {
        Bitmap iconBitmap;

        if (icon.hasResource()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                return android.support.v4.graphics.drawable.IconCompat.createWithResource(context, icon.getResId());

            iconBitmap = BitmapFactory.decodeResource(context.getResources(), icon.getResId());
        } else {
            try {
                // Glide scales the image to a square of the system launcher icon size, in pixels.
                int iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
                RequestOptions imgOpts = new RequestOptions().placeholder(R.drawable.avatar);

                if (icon.circular)
                    imgOpts.apply(new RequestOptions()
                            .transforms(new Transformation[]{new CircleCropTransformation(context)}));

                // submit().get() blocks until Glide has the bitmap, which is why this runs in
                // doInBackground and not on the main thread. A failed load surfaces as an
                // exception, which the catch below handles.
                iconBitmap = com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(icon.getPath())
                        .apply(imgOpts)
                        .submit(iconSize, iconSize).get();

            } catch (Exception e) {
                Log.e("Shortcut", String.valueOf(e.getLocalizedMessage()));
                // The toast has to be posted to the UI thread because this catch block runs on the
                // worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                    }
                });
                // Returning null makes showResult show the not-supported dialog after the error
                // toast.
                return null;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                return android.support.v4.graphics.drawable.IconCompat.createWithBitmap(iconBitmap);
        }

        return android.support.v4.graphics.drawable.IconCompat.createWithAdaptiveBitmap(iconBitmap);
    }

    protected void showResult(android.support.v4.graphics.drawable.IconCompat shortcutIcon) {
        if (shortcutIcon == null) {
            IconWidgetConfigureActivity.showNotSupportedDialog(context);
            return;
        }

        // Each call gets a fresh random id, so every request makes a new shortcut instead of
        // replacing an earlier one with the same id.
        android.support.v4.content.pm.ShortcutInfoCompat shortcut = new android.support.v4.content.pm.ShortcutInfoCompat.Builder(context, UUID.randomUUID().toString())
                .setShortLabel(name)
                .setLongLabel(name)
                .setIcon(shortcutIcon)
                .setIntent(intent)
                .build();

        // requestPinShortcut returns false when the launcher will not take the request, and that
        // case falls through to the warning dialog.
        if (android.support.v4.content.pm.ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)) {
            // The success dialog's button sends the user to the home screen and closes the
            // calling screen as Back does, so a chat hands itself back to the home list.
            new MaterialStyledDialog.Builder(context)
                    .setIcon(R.drawable.icona_launcher)
                    .setHeaderColor(R.color.md_green_200)
                    .setTitle(context.getResources().getString(R.string.info))
                    .setDescription(context.getResources().getString(R.string.icon_added_to_homescreen))
                    .setCancelable(false)
                    .setPositiveText("Ok!")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Go back to the home screen where the new shortcut was pinned
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(startMain);
                            activity.onBackPressed();
                        }
                    }).build().show();
        } else {
            IconWidgetConfigureActivity.showNotSupportedDialog(context);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return createIcon((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((android.support.v4.graphics.drawable.IconCompat) o);
    }
}
