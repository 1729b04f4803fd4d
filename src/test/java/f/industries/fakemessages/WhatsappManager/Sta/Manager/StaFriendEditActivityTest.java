/*
 * Tests for the single-contact status editor, reached through the same chain a user follows. Setup
 * starts the fake home and opens the status manager from the options button. It then switches to
 * the friends tab, taps Anna's row, and starts the editor with each intent captured along the way.
 * One test retimes and deletes statuses and reads the editor's result. The other adds an image
 * through the storage request, the picker and the cropper.
 */
package f.industries.fakemessages.WhatsappManager.Sta.Manager;

import f.industries.fakemessages.FreshStores;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addConversation;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addStatus;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.app;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.pickTime;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.start;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.startFakeHome;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.stored;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.tap;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.WhatsappManager.Sta.StaManagerActivity;
import f.industries.fakemessages.WhatsappManager.Sta.StatusEntry;
import f.industries.fakemessages.WhatsappManager.Sta.StatusFixture;

/**
 * One contact's statuses, started with the intent the status manager sends when that contact's
 * row is tapped (request 14011). Anna has seen-state 1 (both statuses viewed).
 */
@RunWith(RobolectricTestRunner.class)
public class StaFriendEditActivityTest {

    /**
     * The permissions used both to answer the editor's request and to grant storage on the app.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private int anna;
    private int newer;
    private StaFriendEditActivity friend;

    @Before
    public void setUp() throws Exception {
        FreshStores.reset();
        // Seen state 1 marks both of Anna's statuses as viewed before editing.
        anna = addConversation("Anna", 1);
        // The status at 30 is older. The one at 0 is kept as `newer` so later checks can find it
        // by id.
        addStatus(anna, 30);
        newer = addStatus(anna, 0);
        MainActivity home = startFakeHome();
        StaManagerActivity manager = start(StaManagerActivity.class, tap(home, home.findViewById(R.id.imgStaOptions)));
        ((ViewGroup) manager.findViewById(R.id.staManNavigation)).getChildAt(1).performClick();
        friend = start(StaFriendEditActivity.class, tap(manager, ((ViewGroup) manager.findViewById(R.id.lytFriendSta)).getChildAt(0)));
        // Lets the list lay out its rows before the tests reach them with getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aStatusIsRetimedAnotherDeletedAndTheContactIsUnseenAgain() {
        ListView list = friend.findViewById(R.id.lstFriendSta);
        assertEquals(2, list.getAdapter().getCount());
        // Rows run oldest first, so row 1 is the status at 0.
        list.getChildAt(1).findViewById(R.id.btnEditTime).performClick();
        // Moving it to 60 makes it older than the status at 30, so it becomes first in the store.
        pickTime(60);
        assertEquals(newer, stored(anna).get(0).getStatusId());

        shadowOf(Looper.getMainLooper()).idle();
        // After the retime, row 1 holds the status at 30, and deleting it leaves only `newer`.
        list.getChildAt(1).findViewById(R.id.btnDeleteSta).performClick();
        assertEquals(1, stored(anna).size());
        assertEquals(newer, stored(anna).get(0).getStatusId());

        friend.onBackPressed();
        Intent result = shadowOf(friend).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(friend).getResultCode());
        // The result carries the conversation id under "con" and the remaining statuses under
        // "con_pos". readState is -1, so Anna is unseen again.
        assertEquals(anna, result.getIntExtra("con", 0));
        assertEquals(1, ((ArrayList<StatusEntry>) result.getSerializableExtra("con_pos")).size());
        assertEquals(-1, result.getIntExtra("readState", 0));
    }

    @Test
    public void anImageIsAddedOnceStorageIsAllowed() throws Exception {
        shadowOf(friend).clickMenuItem(R.id.actionNewSta);
        // Item 0 is the image choice. Without storage permission it triggers a request with code
        // 12.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(12, shadowOf(friend).getLastRequestedPermission().requestCode);
        // A denial shows a dialog with the no_write_permissions text and starts no picker.
        friend.onRequestPermissionsResult(12, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(app().getString(R.string.no_write_permissions)));

        shadowOf(app()).grantPermissions(STORAGE);
        // Once storage is granted, repeating the answer launches a chooser.
        friend.onRequestPermissionsResult(12, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(friend).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // A 40×60 PNG in the cache stands as the picked image.
        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result starts the cropper; the cropper's result stores the status.
        shadowOf(friend).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropper = shadowOf(friend).getNextStartedActivityForResult().intent;
        shadowOf(friend).receiveResult(cropper, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ArrayList<StatusEntry> statuses = stored(anna);
        assertEquals(3, statuses.size());
        int added = 0;
        // Only the new status is copied under files/images, so exactly one entry has that prefix
        // beside Anna's two seeded ones.
        for (StatusEntry entry : statuses)
            if (entry.getFilePath().startsWith(new File(app().getFilesDir(), "images").getPath()))
                added++;
        assertEquals(1, added);
        assertEquals(3, ((ListView) friend.findViewById(R.id.lstFriendSta)).getAdapter().getCount());
    }
}
