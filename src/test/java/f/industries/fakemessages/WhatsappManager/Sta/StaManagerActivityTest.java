/*
 * Tests for the status manager, started with the intent the fake home sends from the button a test
 * taps. They cover writing a text status, picking and cropping images with and without storage
 * permission, retiming and deleting my own statuses, deleting a friend's statuses, editing who saw
 * my status, and adding a friend's status through the friend editor. Results travel back up the
 * chain with returnResult, from editor to manager to home. The tests then check the stores, the
 * lists and the home views.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import f.industries.fakemessages.FreshStores;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addConversation;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addSeen;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addStatus;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.app;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.pickTime;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.stored;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.returnResult;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.start;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.startFakeHome;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.tap;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.WhatsappManager.Sta.Manager.MyStaSeenByEditActivity;
import f.industries.fakemessages.WhatsappManager.Sta.Manager.StaFriendEditActivity;
import f.industries.fakemessages.WhatsappManager.Sta.Manager.TxtStaActivity;

/**
 * The status manager, started with the intent the fake home sends (request 13155); its map goes
 * back to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class StaManagerActivityTest {

    /**
     * The permissions answered in the request callback or granted up front.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivity home;
    private Intent sent;
    private StaManagerActivity manager;

    @Before
    public void setUp() throws Exception {
        FreshStores.reset();
    }

    /**
     * The tapped button decides how the manager opens. btnNewTextSta sets "txtStatus" and makes
     * the manager launch the text editor straight away.
     */
    private void openManager(int buttonId) {
        home = startFakeHome();
        sent = tap(home, home.findViewById(buttonId));
        manager = start(StaManagerActivity.class, sent);
    }

    private ListView myList() {
        return manager.findViewById(R.id.lstMySta);
    }

    /** Sends the manager back to the home and hands its result to the home. */
    private void backToHome() {
        manager.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        returnResult(manager, home, sent);
    }

    @Test
    public void aTextStatusIsWrittenStoredAndShownOnTheHome() {
        openManager(R.id.btnNewTextSta);
        assertTrue(sent.getBooleanExtra("txtStatus", false));
        // The manager has already started the text editor for a result on opening.
        Intent editor = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(TxtStaActivity.class.getName(), editor.getComponent().getClassName());

        TxtStaActivity text = start(TxtStaActivity.class, editor);
        ((TextView) text.findViewById(R.id.txtStaInput)).setText("Hello");
        text.findViewById(R.id.btnSendTxtSta).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The editor renders the text to a file and returns its path under "txtStatus".
        String path = shadowOf(text).getResultIntent().getStringExtra("txtStatus");
        assertTrue(new File(path).isFile());

        // Delivering that result to the manager stores the path as a status of conversation -1, my
        // own.
        returnResult(text, manager, editor);
        assertEquals(1, stored(-1).size());
        assertEquals(path, stored(-1).get(0).getFilePath());
        assertEquals(1, myList().getAdapter().getCount());
        // With one status present, the empty-list placeholder is hidden.
        assertEquals(View.GONE, manager.findViewById(R.id.lytNoStatusMe).getVisibility());

        backToHome();
        assertEquals(View.GONE, home.findViewById(R.id.imgStaAdd).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.circleSta).getVisibility());
        assertNotNull(home.findViewById(R.id.circleSta).getAnimation());
    }

    @Test
    public void anImageStatusIsPickedCroppedAndStored() throws Exception {
        // Granting storage first means choosing image goes straight to the picker, with no
        // request.
        shadowOf(app()).grantPermissions(STORAGE);
        openManager(R.id.imgStaOptions);
        shadowOf(manager).clickMenuItem(R.id.actionNewSta);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent picker = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(manager).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropper = shadowOf(manager).getNextStartedActivityForResult().intent;
        // The cropper is handed the picked file's URI.
        assertEquals(Uri.fromFile(picked), cropper.getData());
        shadowOf(manager).receiveResult(cropper, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals(1, stored(-1).size());
        File copy = new File(stored(-1).get(0).getFilePath());
        // The stored status points at a copy under files/images, not at the picked cache file.
        assertEquals(new File(app().getFilesDir(), "images"), copy.getParentFile());
        assertTrue(copy.isFile());
        assertEquals(1, myList().getAdapter().getCount());
    }

    /** The host gives every bitmap generation id 0, as a restarted app repeats its first ids. */
    @Test
    public void twoImageStatusesKeepTwoPictures() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        openManager(R.id.imgStaOptions);
        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < 2; i++) {
            shadowOf(manager).clickMenuItem(R.id.actionNewSta);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent picker = shadowOf(manager).getNextStartedActivityForResult().intent;
            shadowOf(manager).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent cropper = shadowOf(manager).getNextStartedActivityForResult().intent;
            shadowOf(manager).receiveResult(cropper, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Thread.sleep(2); // a user's two picks are never within a millisecond
        }

        assertEquals(2, stored(-1).size());
        // Distinct paths show the second copy did not overwrite the first, even with both bitmaps
        // sharing one generation id.
        assertNotEquals(stored(-1).get(0).getFilePath(), stored(-1).get(1).getFilePath());
    }

    @Test
    public void withoutStoragePermissionTheManagerExplainsWhy() {
        openManager(R.id.imgStaOptions);
        shadowOf(manager).clickMenuItem(R.id.actionNewSta);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The manager asks with request code 13, while the friend editor uses 12.
        assertEquals(13, shadowOf(manager).getLastRequestedPermission().requestCode);

        manager.onRequestPermissionsResult(13, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(app().getString(R.string.no_write_permissions)));
    }

    @Test
    public void anOwnStatusGetsANewTimeAndAnotherIsDeleted() {
        addStatus(-1, 30);
        int newer = addStatus(-1, 0);
        openManager(R.id.imgStaOptions);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = myList();
        // The list runs oldest first, so the status at 0 is item 1.
        assertEquals(newer, ((StatusEntry) list.getAdapter().getItem(1)).getStatusId());

        list.getChildAt(1).findViewById(R.id.btnEditTime).performClick();
        // Retimed to 60, it becomes older than the one at 30 and moves to index 0 in both the
        // store and the adapter.
        pickTime(60);
        assertEquals(newer, stored(-1).get(0).getStatusId());
        assertEquals(newer, ((StatusEntry) list.getAdapter().getItem(0)).getStatusId());

        // The list must lay out again before row 1 maps to the status at 30.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).findViewById(R.id.btnDeleteSta).performClick();
        assertEquals(1, stored(-1).size());
        assertEquals(newer, stored(-1).get(0).getStatusId());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void deletingAFriendsStatusesKeepsThatFriendAmongWhoSawMine() {
        int anna = addConversation("Anna", 0);
        addStatus(anna, 10);
        // My own status is recorded as seen by Anna.
        addSeen(anna, addStatus(-1, 1));
        openManager(R.id.imgStaOptions);
        ((ViewGroup) manager.findViewById(R.id.staManNavigation)).getChildAt(1).performClick();

        ((StatusRow) ((ViewGroup) manager.findViewById(R.id.lytFriendSta)).getChildAt(0)).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, stored(anna).size());
        // Anna's statuses are gone, yet she is still listed as having seen mine.
        assertEquals(1, stored(-1).get(0).getSeenBy().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void whoSawAStatusIsEditedAndKeptWithIt() {
        addConversation("Anna", -1);
        addStatus(-1, 0);
        openManager(R.id.imgStaOptions);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = myList();
        // Tapping my status opens the seen-by editor for a result.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent seenSent = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(MyStaSeenByEditActivity.class.getName(), seenSent.getComponent().getClassName());

        MyStaSeenByEditActivity seenEditor = start(MyStaSeenByEditActivity.class, seenSent);
        seenEditor.findViewById(R.id.btnAddUser).performClick();
        ListView contacts = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Item 0 is Anna, the only contact. pickTime then sets when she saw the status.
        contacts.performItemClick(null, 0, 0);
        pickTime(2);
        seenEditor.onBackPressed();
        // The editor returns the updated list of StatusItem under "con".
        ArrayList<StatusItem> seenBy = (ArrayList<StatusItem>) shadowOf(seenEditor).getResultIntent().getSerializableExtra("con");
        assertEquals(1, seenBy.size());
        assertEquals("Anna", seenBy.get(0).getContact().getFriendName());

        // Returning the list updates both the store and the manager's adapter.
        returnResult(seenEditor, manager, seenSent);
        assertEquals(1, stored(-1).get(0).getSeenBy().size());
        assertEquals(1, ((StatusEntry) list.getAdapter().getItem(0)).getSeenBy().size());
        shadowOf(Looper.getMainLooper()).idle();
        // After layout, the row shows the viewer count through the sta_seen_by string.
        assertEquals(app().getString(R.string.sta_seen_by, 1),
                ((TextView) list.getChildAt(0).findViewById(R.id.txtStaName)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFriendsNewStatusComesBackToTheHomeAsUnseen() {
        int anna = addConversation("Anna", 0);
        addStatus(anna, 10);
        openManager(R.id.imgStaOptions);
        ViewGroup navigation = manager.findViewById(R.id.staManNavigation);
        // Child 1 of the navigation bar shows the friends section, with one row for Anna.
        navigation.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.lytFriend).getVisibility());
        ViewGroup rows = manager.findViewById(R.id.lytFriendSta);
        assertEquals(1, rows.getChildCount());

        Intent friendSent = tap(manager, rows.getChildAt(0));
        assertEquals(StaFriendEditActivity.class.getName(), friendSent.getComponent().getClassName());
        StaFriendEditActivity friend = start(StaFriendEditActivity.class, friendSent);
        shadowOf(friend).clickMenuItem(R.id.actionNewSta);
        // Item 1 is the text choice, which opens the text editor.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent editor = shadowOf(friend).getNextStartedActivityForResult().intent;
        assertEquals(TxtStaActivity.class.getName(), editor.getComponent().getClassName());
        File text = new File(app().getFilesDir(), "txt_1.png");
        // The editor's result is faked with a path; the friend editor appends it as Anna's second
        // status.
        shadowOf(friend).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("txtStatus", text.getAbsolutePath()));
        assertEquals(2, stored(anna).size());
        assertEquals(text.getAbsolutePath(), stored(anna).get(1).getFilePath());

        friend.onBackPressed();
        // Adding a status marks Anna unseen, and readState -1 comes back with the result.
        assertEquals(-1, shadowOf(friend).getResultIntent().getIntExtra("readState", 0));
        returnResult(friend, manager, friendSent);
        backToHome();
        // The manager's result maps each conversation id to its statuses.
        HashMap<Integer, ArrayList<StatusEntry>> map = (HashMap<Integer, ArrayList<StatusEntry>>)
                shadowOf(manager).getResultIntent().getSerializableExtra("con");
        assertEquals(2, map.get(anna).size());
        // Back on the home, Anna shows again among the new rows, and her read status of -1 is
        // stored.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.lytNewSta)).getChildCount());
        assertEquals(-1, ConversationDbHelper.getInstance(app()).loadConversations(MessageDbHelper.getInstance(app()), anna).get(0).getReadStatus());
    }
}
