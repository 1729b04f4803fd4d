package f.industries.fakemessages.Utils.Plugins;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * Finds emoji images by name. The language "new" is the new emoji set (the "netShittyDev"
 * preference): its images come from the drawables of the "f.plugin.emojinew" package when that
 * package is installed. Any other language, or a missing package, uses this app's own drawables.
 * The drawable for a name is "emoji_" + name, since a resource name cannot start with a digit.
 */
public class EmojiResources {

    private static Context context;
    private static EmojiResources instance;

    private final String language;
    private final Resources resources;
    private final String packageName;

    private EmojiResources(Context context, String language) {
        this.language = language;
        Context source = context;
        if ("new".equals(language)) {
            try {
                source = context.createPackageContext("f.plugin.emojinew", 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed: the app's own drawables are used.
            }
        }
        resources = source.getResources();
        packageName = source.getPackageName();
    }

    /**
     * A null context reuses the context of an earlier call, so the first call must pass one. A
     * call with a context or with another language builds the instance again.
     */
    public static EmojiResources getInstance(Context context, String language) {
        if (context != null) {
            EmojiResources.context = context;
        }
        if (instance == null || context != null || !TextUtils.equals(instance.language, language)) {
            instance = new EmojiResources(EmojiResources.context, language);
        }
        return instance;
    }

    /**
     * Returns 0 when there is no drawable of that name.
     */
    public int getResourceId(String name) {
        return resources.getIdentifier("emoji_" + name, "drawable", packageName);
    }

    public int getResId(String name) {
        return getResourceId(name);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
