/*
 * Robolectric tests that drive the info screen for chats and groups. They store conversations
 * through FreshStores and open the screen with a conversation and a position extra. They then act
 * on its views and dialogs, press back, and check both the result intent and the database helpers.
 * The helpers idle the main looper after clicks, so posted dialog and list work has run before any
 * assert. Later tests chain ConversazioneActivity, the info screen and MainActivity, checking that
 * each result is applied by the screen that receives it. Shared state is the singleton helpers,
 * the application's deletedUserIds and the sticky EventBus conversation list.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.group.GroupEntry;

/**
 * The contact and group info screen, started as ConversazioneActivity.openContactInfo starts it
 * and read as its onActivityResult reads the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversazioneInfoActivityTest {

    /**
     * The application cast lets tests grant permissions on it and read its deletedUserIds after a
     * member is deleted.
     */
    private final AnalyticsApplication app = (AnalyticsApplication) RuntimeEnvironment.getApplication();
    private ConversationDbHelper chats;
    private MessageDbHelper messages;
    private GroupDbHelper groups;

    @Before
    public void setUp() {
        // Runs before the getInstance calls, so the helpers each test holds are fetched after the
        // reset.
        FreshStores.reset();
        chats = ConversationDbHelper.getInstance(app);
        messages = MessageDbHelper.getInstance(app);
        groups = GroupDbHelper.getInstance(app);
    }

    /**
     * Stores one text message such as "from 7" under the given author id; tests use author 0 for a
     * message that must survive a member deletion.
     */
    private void message(int conversationId, int author) {
        Message message = new Message(Message.MessageType.TEXT);
        message.setText("from " + author);
        message.setAuthor(author);
        messages.insertMessage(conversationId, message);
    }

    /**
     * The position extra is fixed at 2 so a test can check that the screen hands the same position
     * back unchanged.
     */
    private ConversazioneInfoActivity open(Conversation conversation) {
        Intent intent = new Intent(app, ConversazioneInfoActivity.class);
        intent.putExtra("con", conversation);
        intent.putExtra("con_pos", 2);
        return Robolectric.buildActivity(ConversazioneInfoActivity.class, intent).setup().get();
    }

    /**
     * Back is the exit path that sets the result; the returned intent carries the edited
     * conversation under "con", the position under "con_pos" and the exit action under "azione".
     */
    private Intent back(Activity activity) {
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /**
     * Idling first lets a dialog shown by posted work exist before it is fetched; only the most
     * recent dialog is returned, so call this right after the click that opens it.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the positive click so the click's handler and any UI update it posts have
     * finished before the caller asserts.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first pre-order search: the view itself is tested first, then each child in order, and
     * the first match wins; null comes back when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * The first ListView in the dialog is clicked at the position, with an item id equal to that
     * position, using a row view built by its own adapter.
     */
    private static void pick(AlertDialog dialog, int position) {
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh row from the members list adapter rather than reading an on-screen child, so
     * clicks on its buttons reach the listeners the adapter sets.
     */
    private static View row(ConversazioneInfoActivity activity, int position) {
        return activity.lstGroupUsers.getAdapter().getView(position, null, activity.lstGroupUsers);
    }

    @Test
    public void aChatsNameLastSeenAndUnknownFlagAreStoredAndReturned() {
        Conversation chat = FreshStores.storedChat("Anna", 0);
        ConversazioneInfoActivity activity = open(chat);
        // A plain chat keeps the group section hidden.
        assertEquals(View.GONE, activity.layoutGroupInfo.getVisibility());

        ((EditText) activity.findViewById(R.id.txtNomeConv)).setText("Bea");
        ((EditText) activity.findViewById(R.id.txtLastSeen)).setText("12:30");
        // One click on each switch is enough to turn both flags on, as the returned conversation
        // shows.
        activity.findViewById(R.id.switchLastSeenTime).performClick();
        activity.findViewById(R.id.switchUnknownContact).performClick();

        Intent result = back(activity);
        Conversation returned = (Conversation) result.getSerializableExtra("con");
        assertEquals("Bea", returned.getFriendName());
        assertEquals("12:30", returned.getLastSeen());
        assertTrue(returned.isLastSeenType());
        assertTrue(returned.isUnknown());
        // The position given when opening comes back as given, not the default 0.
        assertEquals(2, result.getIntExtra("con_pos", 0));
        // A plain back press reports no exit action.
        assertEquals(ConversazioneInfoActivity.ExitAction.NONE, result.getSerializableExtra("azione"));
        // The edit is also written to the store, not only returned.
        assertEquals("Bea", chats.loadConversations(messages, chat.id).get(0).getFriendName());

        // A phone number as the name reads back as typed.
        Conversation number = FreshStores.storedChat("0039555", 0);
        assertEquals("0039555", chats.loadConversations(messages, number.id).get(0).getFriendName());
    }

    @Test
    public void aPictureIsPickedCroppedAndKeptOnceStorageIsGranted() throws Exception {
        // With storage already granted, the click goes straight to the image picker instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConversazioneInfoActivity activity = open(FreshStores.storedChat("Anna", 0));
        // A 4x4 PNG in the cache stands as the picked image.
        File png = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().setData(Uri.fromFile(png));

        activity.findViewById(R.id.imgFotoConv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The first started activity is the picker, under the request code the screen uses for it.
        assertEquals(200, pick.requestCode);
        // Feeding the picker's result makes the screen start a crop step next.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // The same intent doubles as the crop result.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, picked);

        // The kept picture path must name a real file on disk.
        String picture = ((Conversation) back(activity).getSerializableExtra("con")).getUserPictureUrl();
        assertTrue(new File(picture).isFile());
    }

    @Test
    public void aRefusedStoragePermissionPicksNothingAndSaysWhy() {
        ConversazioneInfoActivity activity = open(FreshStores.storedChat("Anna", 0));

        activity.findViewById(R.id.imgFotoConv).performClick();
        // Without a grant, the click asks for permission instead of opening the picker.
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The callback is invoked directly with both permissions denied.
        activity.onRequestPermissionsResult(8, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        shadowOf(Looper.getMainLooper()).idle();
        // The only started activity is the permission request itself; no picker follows the
        // refusal.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A dialog explaining the refusal is left showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void groupMembersAreAddedRenamedAndRecoloured() {
        Conversation group = FreshStores.storedChat("Team", 1);
        ConversazioneInfoActivity activity = open(group);
        // A group with no members shows the empty-members label.
        assertEquals(View.VISIBLE, activity.txtNoMembers.getVisibility());

        activity.btnAddUserGroup.performClick();
        AlertDialog add = dialog();
        find(add.getWindow().getDecorView(), EditText.class).setText("Carla");
        ok(add);
        assertEquals(View.GONE, activity.txtNoMembers.getVisibility());
        // The only member sits at index 0; its name is the text typed into the add dialog.
        GroupEntry carla = groups.loadGroup(group.id).members.valueAt(0);
        assertEquals("Carla", carla.name);

        // Rename and recolour both act on the first row, the member just added.
        row(activity, 0).findViewById(R.id.btnRenameUser).performClick();
        AlertDialog rename = dialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("Dora");
        ok(rename);
        row(activity, 0).findViewById(R.id.btnChangeColor).performClick();
        // The colour dialog holds a GridLayout of swatches; child 1 is expected to match entry 1
        // of colori_gruppi_utenti.
        ViewGroup swatches = find(dialog().getWindow().getDecorView(), android.widget.GridLayout.class);
        swatches.getChildAt(1).performClick();

        // The member is looked up by its id, so the check holds for the same entry after both
        // edits.
        GroupEntry edited = groups.loadGroup(group.id).getMember(carla.id);
        assertEquals("Dora", edited.name);
        assertEquals(app.getResources().getIntArray(R.array.colori_gruppi_utenti)[1], edited.getColor());
    }

    @Test
    public void deletingAMemberDropsItsMessagesInThatGroupOnly() {
        Conversation group = FreshStores.storedChat("Team", 1);
        Conversation other = FreshStores.storedChat("Anna", 0);
        // insertGroupEntry returns the new member's id, which the messages then use as their
        // author.
        int carla = groups.insertGroupEntry(group.id, new GroupEntry(0, "Carla", "#ff0000", 0));
        message(group.id, carla);
        message(group.id, 0);
        // A message in another chat under the same author id checks that deletion is limited to
        // the group.
        message(other.id, carla);
        ConversazioneInfoActivity activity = open(group);

        row(activity, 0).findViewById(R.id.btnDeleteUser).performClick();
        ok(dialog());

        assertEquals(View.VISIBLE, activity.txtNoMembers.getVisibility());
        assertEquals(0, groups.loadGroup(group.id).members.size());
        // The deleted id is recorded on the application.
        assertTrue(app.deletedUserIds.contains(carla));
        ArrayList<Message> left = messages.loadMessages(group.id).first;
        // Only the author-0 message stays in the group, while the other chat keeps its message by
        // that id.
        assertEquals(1, left.size());
        assertEquals(0, left.get(0).getAuthor());
        assertEquals(1, messages.loadMessages(other.id).first.size());
    }

    @Test
    public void aChatGroupTakesMembersFromTheChatsAndSetsAdminAndCanReply() {
        Conversation group = FreshStores.storedChat("Friends", 2);
        Conversation eva = FreshStores.storedChat("Eva", 0);
        ArrayList<Conversation> all = new ArrayList<>();
        all.add(group);
        all.add(eva);
        // The sticky list of all conversations is posted before the screen opens, so it is there
        // when the screen is created.
        EventBus.getDefault().postSticky(all);
        ConversazioneInfoActivity activity = open(group);
        assertTrue(activity.switchCanReply.isChecked());

        activity.btnAddUserGroup.performClick();
        // Position 0 of the add dialog yields Eva, although the group itself comes first in the
        // posted list.
        pick(dialog(), 0);
        assertEquals(eva.id.intValue(), groups.loadGroup(group.id).members.valueAt(0).userId);
        activity.btnSetAdmin.performClick();
        // Position 1 of the admin dialog is the entry that makes Eva the creator, as the returned
        // creator id shows.
        pick(dialog(), 1);
        activity.switchCanReply.performClick();

        Conversation returned = (Conversation) back(activity).getSerializableExtra("con");
        assertEquals(eva.id.intValue(), returned.getCreatorId());
        assertEquals(1, returned.getCanReply());
    }

    @Test
    public void aChatGroupWithNoChatLeftToAddExitsAskingForANewChat() {
        Conversation group = FreshStores.storedChat("Friends", 2);
        ConversazioneInfoActivity activity = open(group);

        // With no other chat offered, confirming the add dialog ends the screen instead of adding
        // a member.
        activity.btnAddUserGroup.performClick();
        ok(dialog());

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The exit action asks the caller to create a new chat.
        assertEquals(ConversazioneInfoActivity.ExitAction.NEW_CHAT, shadowOf(activity).getResultIntent().getSerializableExtra("azione"));
    }

    private ConversazioneActivity chat(Conversation conversation, boolean isNew) {
        Intent intent = new Intent(app, ConversazioneActivity.class);
        // The conversation is reloaded from the store, so fields saved earlier, such as a creator
        // id, reach the chat.
        intent.putExtra("con", chats.loadConversations(messages, conversation.id).get(0));
        intent.putExtra("con_pos", 0);
        // The "nuovo" flag marks the chat as new; a new chat opens the info screen by itself.
        intent.putExtra("nuovo", isNew);
        return Robolectric.buildActivity(ConversazioneActivity.class, intent).setup().get();
    }

    /** Runs the info screen the chat started and hands its result back to the chat. */
    private ConversazioneInfoActivity infoOf(ConversazioneActivity chat) {
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        // The info screen is built from the exact intent the chat started, so it receives what the
        // chat sent.
        assertEquals(ConversazioneActivity.REQUEST_CONTACT_INFO, started.requestCode);
        assertEquals(ConversazioneInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ConversazioneInfoActivity.class, started.intent).setup().get();
    }

    @Test
    public void aNewChatOpensTheInfoScreenAtOnceAndTakesItsEdits() {
        ConversazioneActivity chat = chat(FreshStores.storedChat("Anna", 0), true);

        ConversazioneInfoActivity info = infoOf(chat);
        ((EditText) info.findViewById(R.id.txtNomeConv)).setText("Bea");
        // The result is handed back by hand, with the request code the chat used.
        chat.onActivityResult(ConversazioneActivity.REQUEST_CONTACT_INFO, Activity.RESULT_OK, back(info));

        assertEquals("Bea", chat.conversation.getFriendName());
    }

    @Test
    public void deletingTheAdminOfAChatGroupLeavesItWithoutOne() {
        Conversation group = FreshStores.storedChat("Friends", 2);
        Conversation eva = FreshStores.storedChat("Eva", 0);
        // Eva is added both as a member linked to her chat id and as the saved creator, so
        // deleting her must clear the admin.
        groups.insertGroupEntry(group.id, new GroupEntry(0, "Eva", "#ff0000", eva.id));
        group.setCreatorId(eva.id);
        chats.updateConversation(group);
        ArrayList<Conversation> all = new ArrayList<>();
        all.add(group);
        all.add(eva);
        EventBus.getDefault().postSticky(all);
        ConversazioneActivity chat = chat(group, false);
        // The menu item is one of two ways a chat opens its info screen; the toolbar click below
        // is the other.
        shadowOf(chat).clickMenuItem(R.id.editContactInfo);

        ConversazioneInfoActivity info = infoOf(chat);
        row(info, 0).findViewById(R.id.btnDeleteUser).performClick();
        ok(dialog());
        chat.onActivityResult(ConversazioneActivity.REQUEST_CONTACT_INFO, Activity.RESULT_OK, back(info));

        // -1 is the creator id left once the admin member is gone.
        assertEquals(-1, chat.conversation.getCreatorId());
    }

    @Test
    public void theOpenGroupChatDropsTheDeletedMembersMessages() {
        Conversation group = FreshStores.storedChat("Team", 1);
        int carla = groups.insertGroupEntry(group.id, new GroupEntry(0, "Carla", "#ff0000", 0));
        message(group.id, carla);
        message(group.id, 0);
        ConversazioneActivity chat = chat(group, false);
        // Clicking the toolbar opens the info screen for a chat that is not new.
        chat.findViewById(R.id.layoutToolbarConv).performClick();

        ConversazioneInfoActivity info = infoOf(chat);
        row(info, 0).findViewById(R.id.btnDeleteUser).performClick();
        ok(dialog());
        chat.onActivityResult(ConversazioneActivity.REQUEST_CONTACT_INFO, Activity.RESULT_OK, back(info));

        // The open chat's in-memory list drops the deleted member's message and keeps the author-0
        // one.
        assertEquals(1, chat.messages.size());
        assertEquals(0, chat.messages.get(0).getAuthor());
        // deletedUserIds is empty once the chat has handled the result.
        assertTrue(app.deletedUserIds.isEmpty());
    }

    @Test
    public void aNewChatExitLeavesTheGroupAndHasMainActivityCreateTheChat() {
        ConversazioneActivity chat = chat(FreshStores.storedChat("Friends", 2), false);
        // The exit intent is built by hand in the same shape the info screen returns for a
        // new-chat exit.
        Intent exit = new Intent().putExtra("con", chat.conversation).putExtra("con_pos", 0)
                .putExtra("azione", ConversazioneInfoActivity.ExitAction.NEW_CHAT);

        chat.onActivityResult(ConversazioneActivity.REQUEST_CONTACT_INFO, Activity.RESULT_OK, exit);
        // The chat finishes and passes the same exit action on to its own caller.
        assertTrue(chat.isFinishing());
        Intent chatResult = shadowOf(chat).getResultIntent();
        assertEquals(ConversazioneInfoActivity.ExitAction.NEW_CHAT, chatResult.getSerializableExtra("azione"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity gets the chat's result under the request code it is given here and must
        // start a new chat.
        main.onActivityResult(1818, Activity.RESULT_OK, chatResult);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversazioneActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("nuovo", false));
        // The new chat started for this exit is not a group.
        assertFalse(((Conversation) opened.getSerializableExtra("con")).isGroup());
    }
}
