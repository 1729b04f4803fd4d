/*
 * Drives IconWidgetConfigureActivity as a user would, opened through the home screen's fake
 * launcher menu item: tapping grid tiles, typing a name and pressing add, answering the shortcut
 * permission request, and feeding a picked image through the cropper. Each test resets the stores
 * and builds a new screen in setUp. AsyncTasks run inline and the main looper is idled after each
 * add, so pinned shortcuts and dialogs can be checked straight afterwards.
 */
package f.industries.fakemessages.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import f.industries.fakemessages.FreshStores;
import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.AppUtils;

/**
 * The fake launcher icon screen, opened from the home menu: its icon grid, an icon from a cropped
 * image, and the launcher shortcut it pins (read back from the shadow ShortcutManager).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconWidgetConfigureActivityTest {

    /**
     * The permission the screen asks for before pinning; the same array is granted to the shadow
     * app and passed back to onRequestPermissionsResult.
     */
    private static final String[] SHORTCUT_PERMISSION = {Manifest.permission.INSTALL_SHORTCUT};

    private Application app;
    private IconWidgetConfigureActivity screen;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        FreshStores.reset();
        app = RuntimeEnvironment.getApplication();
        // CreateShortcutTask builds the icon on the calling thread, so the pin is done on idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever the home screen started while being set up, so the next started activity
        // is the one the menu item opens.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).clickMenuItem(R.id.actionFakeLauncher);
        // The screen is built from the very intent the menu item sent, so it sees the same extras
        // as on a device.
        screen = Robolectric.buildActivity(IconWidgetConfigureActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        grid = screen.findViewById(R.id.lstIcons);
    }

    private void idle() {
        // Runs the main-thread work the add button leaves queued, including the pin and any dialog
        // it shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the name field and presses add, then idles so that everything the click posts has run
     * before the test looks.
     */
    private void addShortcut(String name) {
        ((EditText) screen.findViewById(R.id.appwidget_text)).setText(name);
        screen.findViewById(R.id.add_button).performClick();
        idle();
    }

    private List<ShortcutInfo> pinned() {
        return app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    private boolean selected(int position) {
        // Asks the adapter for a fresh row, with no recycled view, so the check mark's visibility
        // reflects the adapter's current selection rather than what the grid drew earlier.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.imgWidgetSelected).getVisibility() == View.VISIBLE;
    }

    /**
     * Depth-first, so texts come out in layout order, one per line; EditText and Button views
     * count as TextViews too.
     */
    private static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    private String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog shown yet the result is an empty string, so a contains() check fails
        // rather than throwing.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void theGridShowsTheIconsAndTheAddTileAndATapSelectsAnIcon() {
        // One tile per built-in avatar icon plus the trailing add tile; the first icon starts out
        // selected.
        assertEquals(AppUtils.avatarIcons.length + 1, grid.getAdapter().getCount());
        assertTrue(selected(0));

        // Goes through the grid's item click listener, as a tap does.
        shadowOf(grid).performItemClick(2);
        assertTrue(selected(2));
        assertFalse(selected(0));
    }

    @Test
    public void aNamedShortcutIsPinnedOnceThePermissionIsGrantedAndOpensTheFakeHome() {
        shadowOf(grid).performItemClick(1);
        addShortcut("Bank");
        // Without the permission the screen only asks for it, with request code 9, and pins
        // nothing yet.
        assertEquals(9, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertTrue(pinned().isEmpty());

        shadowOf(app).grantPermissions(SHORTCUT_PERMISSION);
        // Granting on the shadow app and then calling back with the same code 9 imitates the
        // system's answer to the earlier request.
        screen.onRequestPermissionsResult(9, SHORTCUT_PERMISSION, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(1, pinned().size());
        ShortcutInfo shortcut = pinned().get(0);
        assertEquals("Bank", shortcut.getShortLabel().toString());
        assertEquals("Bank", shortcut.getLongLabel().toString());
        // The icon must be the bitmap of avatar 1, the tile tapped above.
        assertTrue(shortcut.getIcon().getBitmap().sameAs(
                BitmapFactory.decodeResource(app.getResources(), AppUtils.avatarIcons[1])));
        assertTrue(latestDialogText().contains(app.getString(R.string.icon_added_to_homescreen)));

        // The shortcut's intent reopens MainActivity in fake mode under the typed name; the lines
        // below start it and expect the call list and that name as toolbar title.
        Intent intent = shortcut.getIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getBooleanExtra("fake_mode", false));
        assertEquals("Bank", intent.getStringExtra("fake_name"));

        MainActivity fakeHome = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertNotNull(fakeHome.findViewById(R.id.listaChiamate));
        assertEquals("Bank", ((android.widget.Toolbar) fakeHome.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void anEmptyNameDoesNothing() {
        shadowOf(app).grantPermissions(SHORTCUT_PERMISSION);
        addShortcut("");
        // The permission is granted first, so nothing but the empty name keeps the shortcut from
        // being requested or pinned.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertTrue(pinned().isEmpty());
    }

    @Test
    public void aLauncherThatCannotPinGetsTheNotSupportedWarning() {
        // The shadow manager now reports that the launcher cannot pin, so even with the permission
        // no shortcut is recorded and a dialog says so.
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        shadowOf(app).grantPermissions(SHORTCUT_PERMISSION);
        addShortcut("Bank");
        assertTrue(pinned().isEmpty());
        assertTrue(latestDialogText().contains(app.getString(R.string.launcher_not_supported)));
    }

    @Test
    public void anAddedImageIsCroppedSquareSavedUnderTheImagesFolderAndSelected() throws Exception {
        // A 60 by 40 picture, wider than tall, so the square crop shows in the saved size.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The last tile is the add tile; it starts an image pick with request code 200.
        shadowOf(grid).performItemClick(grid.getAdapter().getCount() - 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        // The pick result carries the file's Uri, after which the screen starts the cropper with
        // request code 203.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // The library's CropImageActivity runs on the crop intent, and the code and intent it sets
        // are handed back to the screen as they are.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // screen.icons is the list behind the grid; the cropped image is expected at position 3,
        // the tile checked as selected below.
        File saved = new File(screen.icons.get(3).getPath());
        assertEquals(AppUtils.getImagesSubDir(app, "icons"), saved.getParentFile());
        Bitmap icon;
        try (FileInputStream in = new FileInputStream(saved)) {
            icon = BitmapFactory.decodeStream(in);
        }
        // 40 by 40: the 60 by 40 picture cropped to a square of its shorter side.
        assertEquals(40, icon.getWidth());
        assertEquals(40, icon.getHeight());
        assertTrue(selected(3));
    }
}
