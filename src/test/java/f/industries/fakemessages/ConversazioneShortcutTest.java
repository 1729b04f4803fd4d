/*
 * Stores a chat with a blue PNG picture and opens ConversazioneActivity on it. It chooses Add
 * shortcut and answers the permission request as granted, then reads the pinned shortcut back from
 * ShortcutManager to check its label, intent extras and circular icon. It then starts MainActivity
 * with that shortcut's intent and follows the activities it starts until the chat opens. A second
 * chat with no picture is pinned afterwards to cover that case.
 */
package f.industries.fakemessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;

/**
 * A chat's "Add shortcut" menu item: the pinned shortcut (read back from the shadow
 * ShortcutManager) and the chat its intent opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversazioneShortcutTest {

    @Test
    public void addShortcutPinsTheChatsCircularPictureAndOpensThatChatInTheFakeHome() throws Exception {
        FreshStores.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Runs AsyncTask work inline on the calling thread, so anything the shortcut code hands to
        // a background task is done before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A 60 by 40 picture is not square, so the icon checks below show that a centred square
        // was cut from it.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(app.getFilesDir(), "anna.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Conversation c = new Conversation();
        c.setFriendName("Anna");
        c.setUserPictureUrl(file.getPath());
        MessageDbHelper messages = MessageDbHelper.getInstance(app);
        ConversationDbHelper.getInstance(app).insertConversation(c, messages, 0);
        // Reading the chat back gives it the id the store assigned, which the shortcut intent is
        // expected to carry.
        Conversation anna = ConversationDbHelper.getInstance(app).getConversations(messages).get(0);

        ConversazioneActivity chat = Robolectric.buildActivity(ConversazioneActivity.class,
                new Intent(app, ConversazioneActivity.class).putExtra("con", anna).putExtra("con_pos", 0)).setup().get();
        shadowOf(chat).clickMenuItem(R.id.addShortcut);
        String[] permission = {Manifest.permission.INSTALL_SHORTCUT};
        // The permission request uses code 1, so the result below is delivered with that same
        // code.
        assertEquals(1, shadowOf(chat).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(permission);
        // Grants the permission on the shadow app first, so a check made inside the callback also
        // passes.
        chat.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("Anna", pinned.get(0).getShortLabel().toString());
        Intent intent = pinned.get(0).getIntent();
        assertTrue(intent.getBooleanExtra("fake_mode", false));
        // "con_pos" carries the chat's stored id here, not a list position.
        assertEquals(anna.id.intValue(), intent.getIntExtra("con_pos", -1));
        // The icon is the picture's centred square cut to a circle: clear corners, blue middle.
        Bitmap icon = pinned.get(0).getIcon().getBitmap();
        assertEquals(icon.getWidth(), icon.getHeight());
        assertEquals(0, Color.alpha(icon.getPixel(0, 0)));
        assertEquals(Color.BLUE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        // Ok on the success dialog leaves the chat as Back does, handing the chat back to the home.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ok on the success dialog ends the chat with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());

        // Starting MainActivity with the shortcut intent opens the chat named in its extras.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent opened;
        do {
            opened = shadowOf(home).getNextStartedActivity();
        } while (!ConversazioneActivity.class.getName().equals(opened.getComponent().getClassName()));
        assertEquals(anna.id, ((Conversation) opened.getSerializableExtra("con")).id);
        // The home still holds its own layout while the chat is started over it.
        assertTrue(home.findViewById(R.id.listaChiamate) != null);

        // A chat with no picture is pinned too.
        Conversation bea = new Conversation();
        bea.setFriendName("Bea");
        ConversationDbHelper.getInstance(app).insertConversation(bea, messages, 0);
        // Index 1 is the second stored chat, read back for its assigned id.
        bea = ConversationDbHelper.getInstance(app).getConversations(messages).get(1);
        chat = Robolectric.buildActivity(ConversazioneActivity.class,
                new Intent(app, ConversazioneActivity.class).putExtra("con", bea).putExtra("con_pos", 1)).setup().get();
        // The permission is already granted on the app, so no request is answered this time before
        // the shortcut is pinned.
        shadowOf(chat).clickMenuItem(R.id.addShortcut);
        shadowOf(Looper.getMainLooper()).idle();
        // Both chats now have a pinned shortcut, one per chat.
        assertEquals(2, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
    }
}
