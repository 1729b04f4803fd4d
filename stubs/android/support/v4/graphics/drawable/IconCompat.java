// Stand-in for the support library's IconCompat: an icon from a resource, a bitmap or an adaptive bitmap, given to the framework as an Icon (API 26+) or as shortcut intent extras (older launchers).
package android.support.v4.graphics.drawable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class IconCompat {
    private final Context context;
    private final int resId;
    private final Bitmap bitmap;
    private final boolean adaptive;

    private IconCompat(Context context, int resId, Bitmap bitmap, boolean adaptive) {
        this.context = context;
        this.resId = resId;
        this.bitmap = bitmap;
        this.adaptive = adaptive;
    }

    public static IconCompat createWithResource(Context context, int resId) {
        return new IconCompat(context, resId, null, false);
    }

    public static IconCompat createWithBitmap(Bitmap bitmap) {
        return new IconCompat(null, 0, bitmap, false);
    }

    public static IconCompat createWithAdaptiveBitmap(Bitmap bitmap) {
        return new IconCompat(null, 0, bitmap, true);
    }

    // API 26+.
    public Icon toIcon() {
        if (bitmap == null)
            return Icon.createWithResource(context, resId);
        return adaptive ? Icon.createWithAdaptiveBitmap(bitmap) : Icon.createWithBitmap(bitmap);
    }

    public void addToShortcutIntent(Intent intent) {
        if (bitmap == null)
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, resId));
        else
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
    }
}
