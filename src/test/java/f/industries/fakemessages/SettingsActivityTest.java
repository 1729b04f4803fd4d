/*
 * Exercises SettingsActivity and what it changes elsewhere through the "PREF" shared preferences:
 * the fake app name shown as the home title, the no-ads switch, the emoji entry, the profile
 * picture's pick-then-crop flow, and the warning after storage permissions are denied. Each test
 * builds its screens with setup(), so they are resumed, and a home screen started after a settings
 * change reads the stored preferences when it starts.
 */
package f.industries.fakemessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.WhatsappManager.Settings.EmojiSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The same preferences file the settings screen and home screen use; mode 0 is private.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0);

    private MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    private SettingsActivity startSettings() {
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
    }

    @Test
    public void fakeAppNameBecomesTheHomeTitleOnReturn() {
        MainActivity home = startHome();
        shadowOf(home).clickMenuItem(R.id.actionSettings);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // Settings is opened for a result with request code 1717.
        assertEquals(1717, request.requestCode);
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        settings.findViewById(R.id.txtSettingsAppName).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is a ViewGroup whose first child is the name field.
        EditText name = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        name.setText("Chats");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that the work posted by the positive button runs before the settings screen
        // finishes.
        shadowOf(Looper.getMainLooper()).idle();
        settings.finish();

        // The return is played as canceled with no data, and the title still changes, so the home
        // screen reads the name from preferences on any return.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Chats", home.getActionBar().getTitle().toString());
    }

    @Test
    public void noAdsSwitchRemovesBannerAndInterstitial() {
        startSettings().findViewById(R.id.switchNoAds).performClick();
        // The switch stores true under the "call_settings" key.
        assertTrue(prefs.getBoolean("call_settings", false));

        MainActivity home = startHome();
        View banner = home.findViewById(R.id.adHome);
        // The banner is both made invisible and collapsed to zero height, and no interstitial is
        // built.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(0, banner.getLayoutParams().height);
        assertNull(home.interstitialAd);
    }

    @Test
    public void emojiEntryOpensTheEmojiManager() {
        SettingsActivity settings = startSettings();
        settings.findViewById(R.id.txtSettingsEmoji).performClick();
        assertEquals(EmojiSelectorActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedAndCroppedPictureReplacesTheOldOne() throws Exception {
        // Both storage permissions are granted up front, so the click opens the picker instead of
        // asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The old picture exists as a file in the images directory and is registered as
        // PROFILE_IMAGE; the crop file is a real 8 by 8 PNG so it can be decoded.
        File old = new File(AppUtils.getImagesDir(RuntimeEnvironment.getApplication()), "img_old.png");
        File crop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(crop)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        old.createNewFile();
        prefs.edit().putString("PROFILE_IMAGE", old.getAbsolutePath()).apply();

        SettingsActivity settings = startSettings();
        settings.findViewById(R.id.lytSettingsProfileImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // Request code 200 is the picker and 203 the cropper; the same crop file URI is returned
        // as both the picked and the cropped image.
        assertEquals(200, pick.requestCode);
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(crop)));
        ShadowActivity.IntentForResult cropping = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(203, cropping.requestCode);
        shadowOf(settings).receiveResult(cropping.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(crop)));

        // The stored path must be a new file that exists, and the old file must have been deleted.
        File picture = new File(prefs.getString("PROFILE_IMAGE", ""));
        assertTrue(picture.isFile());
        assertFalse(picture.equals(old));
        assertFalse(old.exists());
    }

    @Test
    public void deniedStorageShowsThePermissionWarning() {
        SettingsActivity settings = startSettings();
        settings.findViewById(R.id.lytSettingsProfileImage).performClick();
        // Nothing is granted in this test, so the click requests permissions; answering request
        // code 11 with both denied must show the warning.
        settings.onRequestPermissionsResult(11, shadowOf(settings).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        ArrayList<View> found = new ArrayList<>();
        // Searches the latest dialog's whole window for a view showing the warning text; exactly
        // one must match.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found,
                settings.getString(R.string.no_write_permissions), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
