// Stand-in for the support library's ShortcutManagerCompat: pins shortcuts through the framework ShortcutManager on API 26+, and through the launcher's install-shortcut broadcast before.
package android.support.v4.content.pm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Process;

public class ShortcutManagerCompat {
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String INSTALL_SHORTCUT_PERMISSION = "com.android.launcher.permission.INSTALL_SHORTCUT";

    public static boolean isRequestPinShortcutSupported(Context context) {
        if (Build.VERSION.SDK_INT >= 26)
            return context.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported();
        if (context.checkPermission(INSTALL_SHORTCUT_PERMISSION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED)
            return false;
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(new Intent(ACTION_INSTALL_SHORTCUT), 0)) {
            String permission = receiver.activityInfo.permission;
            if (permission == null || permission.isEmpty() || INSTALL_SHORTCUT_PERMISSION.equals(permission))
                return true;
        }
        return false;
    }

    // Before API 26 the callback is not used.
    public static boolean requestPinShortcut(Context context, ShortcutInfoCompat shortcut, IntentSender callback) {
        if (Build.VERSION.SDK_INT >= 26)
            return context.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut.toShortcutInfo(), callback);
        if (!isRequestPinShortcutSupported(context))
            return false;
        Intent intent = new Intent(ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut.intent)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcut.shortLabel.toString());
        shortcut.icon.addToShortcutIntent(intent);
        // The library sends an ordered broadcast when a callback is given and fires the callback
        // once it completes; here it is always a plain broadcast.
        context.sendBroadcast(intent);
        return true;
    }
}
