/*
 * Robolectric tests of ProfileActivity, started with the "con", "con_pos" and optional "gconvList"
 * extras. open builds the activity from a stored or edited conversation. fill types into the
 * latest dialog's visible text fields, taken in depth-first order by collect, and presses the
 * positive button. Each test then checks the screen, the result intent, the stored conversation
 * read back through this class's own helpers, or the preferences.
 */
package f.industries.fakemessages.Profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import f.industries.fakemessages.ConversazioneActivity;
import f.industries.fakemessages.ImageSliderActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.FreshStores;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;

/**
 * The contact profile, started as ConversazioneActivity.openProfile starts it and read as its
 * onActivityResult reads the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Helper objects used only to read back what the activity saved.
     */
    private final ConversationDbHelper chats = new ConversationDbHelper(RuntimeEnvironment.getApplication());
    private final MessageDbHelper messages = new MessageDbHelper(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        FreshStores.reset();
    }

    private ProfileActivity open(Conversation conversation, ArrayList<Integer> members) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class);
        intent.putExtra("con", conversation);
        intent.putExtra("con_pos", 1);
        // The member id list is passed only for groups.
        if (members != null)
            intent.putExtra("gconvList", members);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /** Types into the dialog's text fields, in their order, and saves. */
    private static void fill(String... texts) {
        // Idling first lets the dialog opened by the preceding click show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<EditText> fields = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), fields);
        // Texts go to fields in tree order. Fewer texts leave the rest untouched, and more texts
        // than fields throw.
        for (int i = 0; i < texts.length; i++)
            fields.get(i).setText(texts[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, ArrayList<EditText> fields) {
        // Hidden fields are skipped so the text indexes line up with the fields the user sees.
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE)
            fields.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), fields);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void statusAndNumberAreStoredAndUpHandsTheContactBack() {
        Conversation anna = FreshStores.storedChat("Anna", 0);
        ProfileActivity activity = open(anna, null);

        // The status dialog takes a date then a text, and the info cell a number then a phone
        // type.
        activity.cardStato.performClick();
        fill("1 May", "Busy");
        activity.cellInfo.performClick();
        fill("+39 555", "Work");
        assertEquals("Busy", text(activity, R.id.statoTesto));
        assertEquals("+39 555", text(activity, R.id.txtNumero));

        // The home button finishes with RESULT_OK, handing back the edited conversation and its
        // position. The date and number are already saved to the store.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Conversation returned = (Conversation) shadowOf(activity).getResultIntent().getSerializableExtra("con");
        assertEquals("Busy", returned.getStatusText());
        assertEquals("Work", returned.getPhoneType());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("con_pos", 0));
        Conversation saved = chats.loadConversations(messages, anna.id).get(0);
        assertEquals("1 May", saved.getStatusDate());
        assertEquals("+39 555", saved.getPhoneNumber());
    }

    @Test
    public void theHeaderShowsTheContactAndTheMediaCardCountsImages() {
        Conversation anna = FreshStores.storedChat("Anna", 0);
        anna.setUserPictureUrl("/pictures/anna.jpg");
        ArrayList<Message> chat = new ArrayList<>();
        // Three messages, of which the first two are images, so the media card counts 2 and lists
        // two thumbnails.
        for (int i = 0; i < 3; i++) {
            Message image = new Message(i < 2 ? Message.MessageType.IMAGE : Message.MessageType.TEXT);
            image.setMediaPath("/pictures/" + i + ".jpg");
            chat.add(image);
        }
        anna.setMessages(chat);

        ProfileActivity activity = open(anna, null);
        assertEquals("Anna", ((TextView) activity.floatHeaderView.findViewById(R.id.nameProfile)).getText().toString());
        assertEquals("2", text(activity, R.id.txtMediaCount));
        assertEquals(2, activity.lstMedia.getChildCount());

        // Tapping the picture opens the slider with a one-entry map whose key 0 holds the picture
        // path. The conversation travels under SHOW_DOTS_KEY.
        activity.imgProfilo.performClick();
        Intent slider = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), slider.getComponent().getClassName());
        HashMap<Integer, Message> shown = (HashMap<Integer, Message>) slider.getSerializableExtra("con");
        assertEquals("/pictures/anna.jpg", shown.get(0).getMediaPath());
        assertEquals("Anna", ((Conversation) slider.getSerializableExtra(ConversazioneActivity.SHOW_DOTS_KEY)).getFriendName());
    }

    @Test
    public void aChatGroupListsItsMembersAndEditsDescriptionAndOwnAbout() {
        Conversation eva = FreshStores.storedChat("Eva", 0);
        Conversation fra = FreshStores.storedChat("Fra", 0);
        Conversation gino = FreshStores.storedChat("Gino", 0);
        Conversation group = FreshStores.storedChat("Friends", 2);
        group.setCreatorId(fra.id);
        ArrayList<Conversation> all = new ArrayList<>();
        all.add(eva);
        all.add(fra);
        all.add(gino);
        all.add(group);
        // The sticky list of every conversation is posted before the activity starts, and member
        // ids in "gconvList" are looked up in it.
        EventBus.getDefault().postSticky(all);
        ArrayList<Integer> members = new ArrayList<>();
        members.add(eva.id);
        members.add(fra.id);

        eva.setStatusText("On holiday");
        fra.setStatusText("");
        ProfileActivity activity = open(group, members);
        assertEquals(2, activity.lstGroupUsers.getAdapter().getCount());
        // Eva's row, recycled for Fra, who has no about text, shows none.
        View row = activity.lstGroupUsers.getAdapter().getView(0, null, activity.lstGroupUsers);
        assertEquals("On holiday", ((TextView) row.findViewById(R.id.txtConvAbout)).getText().toString());
        row = activity.lstGroupUsers.getAdapter().getView(1, row, activity.lstGroupUsers);
        assertEquals("", ((TextView) row.findViewById(R.id.txtConvAbout)).getText().toString());
        assertEquals("3 participants", text(activity, R.id.txtGroupSize));
        assertEquals("Created by Fra", ((TextView) activity.floatHeaderView.findViewById(R.id.lastSeenProfile)).getText().toString());

        // The group description is stored as the group conversation's status text, while the
        // user's own about goes to the "setStatuss" preference and its view.
        activity.cardGroupDesc.performClick();
        fill("Weekend plans");
        activity.lytMyAbout.performClick();
        fill("At the gym");

        assertEquals("Weekend plans", chats.loadConversations(messages, group.id).get(0).getStatusText());
        assertEquals("At the gym", activity.getSharedPreferences("PREF", 0).getString("setStatuss", ""));
        assertEquals("At the gym", text(activity, R.id.txtConvAbout));
    }
}
