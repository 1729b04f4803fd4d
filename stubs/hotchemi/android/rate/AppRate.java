// Stand-in for Android-Rate's AppRate: counts launches and days since install, then offers a rate dialog.
package hotchemi.android.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate {

    private static final String PREFS = "android_rate_pref_file";
    private static final String KEY_INSTALL_DATE = "android_rate_install_date";
    private static final String KEY_LAUNCH_TIMES = "android_rate_launch_times";
    private static final String KEY_REMIND_DATE = "android_rate_remind_interval";
    private static final String KEY_AGREE_SHOW = "android_rate_is_agree_show_dialog";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static AppRate singleton;

    private final Context context;
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    private boolean showLaterButton = true;
    private boolean debug;
    private OnClickButtonListener listener;

    private AppRate(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppRate with(Context context) {
        if (singleton == null)
            singleton = new AppRate(context);
        return singleton;
    }

    /** Google Play is the only store here, and the rate button always opens it. */
    public AppRate setStoreType(StoreType storeType) {
        // The store type is ignored in this stub, which always opens Google Play, unlike
        // Android-Rate, which keeps the type so that the rate button opens the store it names.
        return this;
    }

    public AppRate setInstallDays(int days) {
        this.installDays = days;
        return this;
    }

    public AppRate setLaunchTimes(int times) {
        this.launchTimes = times;
        return this;
    }

    /** In days. */
    public AppRate setRemindInterval(int days) {
        this.remindInterval = days;
        return this;
    }

    public AppRate setShowLaterButton(boolean show) {
        this.showLaterButton = show;
        return this;
    }

    /** When true the dialog shows on every check. */
    public AppRate setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /** Stores the install date on the first launch and counts this launch. */
    public void monitor() {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE))
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfMeetsConditions(Activity activity) {
        boolean meets = singleton.debug || singleton.shouldShowRateDialog();
        if (meets)
            singleton.showRateDialog(activity);
        return meets;
    }

    private boolean shouldShowRateDialog() {
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        return prefs.getBoolean(KEY_AGREE_SHOW, true)
                && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes
                && now - prefs.getLong(KEY_INSTALL_DATE, now) >= installDays * DAY
                && now - prefs.getLong(KEY_REMIND_DATE, 0) >= remindInterval * DAY;
    }

    private void showRateDialog(final Activity activity) {
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    prefs().edit().putLong(KEY_REMIND_DATE, System.currentTimeMillis()).apply();
                } else {
                    prefs().edit().putBoolean(KEY_AGREE_SHOW, false).apply();
                }
                if (which == DialogInterface.BUTTON_POSITIVE)
                    openStore(activity);
                if (listener != null)
                    listener.onClickButton(which);
            }
        };
        // This stub fixes the dialog texts in English, unlike Android-Rate, which takes the title,
        // message and button labels from string resources that an app can translate or override.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate It Now", onClick)
                .setNegativeButton("No, Thanks", onClick);
        if (showLaterButton)
            builder.setNeutralButton("Remind Me Later", onClick);
        builder.show();
    }

    private void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
