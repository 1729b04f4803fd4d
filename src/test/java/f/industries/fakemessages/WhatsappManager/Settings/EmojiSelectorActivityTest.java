/*
 * Tests the emoji set chooser. When a package named "f.plugin.emojinew" is installed, choosing the
 * new set stores true under "netShittyDev", checks only the new entry, restarts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and installs 8 categories, with the object and symbol categories at
 * indexes 5 and 6. Without the package the new entry is disabled and unchecked, the old entry is
 * checked, and the stored flag is written back to false even when it was true.
 */
package f.industries.fakemessages.WhatsappManager.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.emoji.EmojiCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.Plugins.PluginEntry;
import f.industries.fakemessages.Utils.Plugins.activity.ObjectEmojiCategory;
import f.industries.fakemessages.Utils.Plugins.activity.SymbolEmojiCategory;

@RunWith(RobolectricTestRunner.class)
public class EmojiSelectorActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("PREF", 0);

    private EmojiSelectorActivity start() {
        return Robolectric.buildActivity(EmojiSelectorActivity.class,
                new Intent(app, EmojiSelectorActivity.class)).setup().get();
    }

    @Test
    public void newSetIsChosenWhilePluginIsInstalledAndTheAppRestarts() {
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "f.plugin.emojinew";
        // Installing into the shadow package manager is what makes the selector treat the plugin
        // as present.
        shadowOf(app.getPackageManager()).installPackage(plugin);

        EmojiSelectorActivity selector = start();
        PluginEntry newEmoji = selector.findViewById(R.id.newEmoji);
        newEmoji.performClick();

        assertTrue(prefs.getBoolean("netShittyDev", false));
        assertTrue(newEmoji.isChecked());
        assertFalse(((PluginEntry) selector.findViewById(R.id.oldEmoji)).isChecked());
        Intent restart = shadowOf(selector).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masks the intent's flags to check that CLEAR_TOP is set.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        EmojiCategory[] categories = EmojiManager.getCategories();
        assertEquals(8, categories.length);
        assertTrue(categories[5] instanceof ObjectEmojiCategory);
        assertTrue(categories[6] instanceof SymbolEmojiCategory);
    }

    @Test
    public void withoutThePluginTheOldSetIsUsed() {
        // The flag is preset to true, so reading false at the end shows the screen reset it.
        prefs.edit().putBoolean("netShittyDev", true).apply();

        EmojiSelectorActivity selector = start();
        PluginEntry newEmoji = selector.findViewById(R.id.newEmoji);
        assertFalse(newEmoji.isEnabled());
        assertFalse(newEmoji.isChecked());
        assertTrue(((PluginEntry) selector.findViewById(R.id.oldEmoji)).isChecked());
        assertFalse(prefs.getBoolean("netShittyDev", true));
    }
}
