/*
 * Robolectric tests that open ConversazioneMessaggioActivity on one message and drive its widgets,
 * dialogs and menu. Each test then checks the Message and the list position the activity hands
 * back as its result. The helpers build a conversation with id 7, a message fixed at "10:00" with
 * id 5, and an intent carrying both plus a position. setup() takes the activity through its whole
 * start-up before any view is touched. Wherever a dialog button is clicked, the main looper is
 * idled so its listener has run before the asserts.
 */
package f.industries.fakemessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.group.GroupEntry;

/**
 * The message editor, started as ConversazioneActivity.onItemClick starts it and read as its
 * onActivityResult reads the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversazioneMessaggioActivityTest {

    /**
     * Id 7 is also the group id under which the group test stores its members, so the activity
     * finds them for this chat.
     */
    private Conversation chat(int groupFlag) {
        Conversation conversation = new Conversation();
        conversation.id = 7;
        conversation.setGroupFlag(groupFlag);
        return conversation;
    }

    private Message message(Message.MessageType type, String text, int author, int ticks) {
        Message message = new Message(type);
        message.setText(text);
        message.setTime("10:00");
        message.setAuthor(author);
        message.setTicks(ticks);
        message.setId(5);
        return message;
    }

    /**
     * The message goes under "MSg" and the conversation under "con", and the position is expected
     * back unchanged in the result.
     */
    private ConversazioneMessaggioActivity open(Conversation conversation, Message message, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversazioneMessaggioActivity.class);
        intent.putExtra("MSg", message);
        intent.putExtra("con_pos", position);
        intent.putExtra("con", conversation);
        return Robolectric.buildActivity(ConversazioneMessaggioActivity.class, intent).setup().get();
    }

    /**
     * The save result reuses the "con" key, this time for the edited Message rather than a
     * conversation.
     */
    private Message saved(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.actionSaveMessage);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (Message) shadowOf(activity).getResultIntent().getSerializableExtra("con");
    }

    /**
     * Depth-first walk that joins the text of every TextView in the tree, one per line, so a row
     * can be searched without knowing its layout.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    @Test
    public void editedTextTimeAuthorTicksAndStarGoBackWithThePosition() {
        ConversazioneMessaggioActivity activity = open(chat(0), message(Message.MessageType.TEXT, "hi", 1, 0), 3);

        EditText text = activity.findViewById(R.id.txtEditMsg);
        // Focus is taken before the edit and dropped after it, as a user typing would, before the
        // preview row is checked.
        text.requestFocus();
        text.setText("edited");
        text.clearFocus();
        // Passing null as the old view makes the adapter build a fresh row from the current
        // message rather than reuse one.
        View preview = activity.previewList.getAdapter().getView(0, null, activity.previewList);
        assertTrue(texts(preview).contains("edited"));

        activity.findViewById(R.id.rdMe).performClick();
        activity.findViewById(R.id.rdV2B).performClick();
        activity.findViewById(R.id.switchStarred).performClick();
        activity.findViewById(R.id.btnChangeTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9 and 5 must come back zero-padded as "09:05".
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's click listener run before the message is saved.
        shadowOf(Looper.getMainLooper()).idle();

        Message result = saved(activity);
        assertEquals("edited", result.getText());
        assertEquals(0, result.getAuthor());
        // rdV2B maps to 2, following the radio-to-ticks mapping checked in the next test.
        assertEquals(2, result.getTicks());
        assertTrue(result.isStarred());
        assertEquals("09:05", result.getFormattedTime(true));
        // The default of 0 differs from the 3 passed in, so a missing extra would fail here.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("con_pos", 0));
    }

    @Test
    public void ticksAndAuthorRadiosMapToTheStoredValues() {
        ConversazioneMessaggioActivity activity = open(chat(0), message(Message.MessageType.TEXT, "hi", 0, 2), 0);
        // In this order the radios store i - 1 ticks: rdV0 is -1, rdV1G 0, rdV2G 1 and rdV2B 2.
        int[] radios = {R.id.rdV0, R.id.rdV1G, R.id.rdV2G, R.id.rdV2B};
        for (int i = 0; i < radios.length; i++) {
            activity.findViewById(radios[i]).performClick();
            assertEquals(i - 1, activity.message.getTicks());
        }
        activity.findViewById(R.id.rdMyFriend).performClick();
        assertEquals(1, activity.message.getAuthor());
        activity.findViewById(R.id.rdMe).performClick();
        assertEquals(0, activity.message.getAuthor());
    }

    @Test
    public void aGroupMessageIsAuthoredByTheCheckedMember() {
        // Wipes earlier tests' stores; insertGroupEntry returns each member's id, and the test
        // uses that id as the author value.
        FreshStores.reset();
        GroupDbHelper groups = GroupDbHelper.getInstance(RuntimeEnvironment.getApplication());
        int anna = groups.insertGroupEntry(7, new GroupEntry(0, "Anna", "#ff0000", 0));
        int bea = groups.insertGroupEntry(7, new GroupEntry(0, "Bea", "#00ff00", 0));

        ConversazioneMessaggioActivity activity = open(chat(1), message(Message.MessageType.TEXT, "hi", anna, 0), 0);
        // Each member's button is looked up by the member's id, used here as its view id.
        RadioButton annaButton = activity.findViewById(anna);
        assertEquals("Anna", annaButton.getText().toString());
        assertTrue(annaButton.isChecked());

        activity.findViewById(bea).performClick();
        assertEquals(bea, saved(activity).getAuthor());

        // An author whose entry has left the group checks no button and keeps authoring.
        activity = open(chat(1), message(Message.MessageType.TEXT, "hi", 99, 0), 0);
        // Author 99 matches no stored member, yet saving returns 99 unchanged.
        assertEquals(99, saved(activity).getAuthor());
    }

    @Test
    public void deleteAsksAndReturnsOnlyThePosition() {
        ConversazioneMessaggioActivity activity = open(chat(0), message(Message.MessageType.TEXT, "hi", 1, 0), 4);

        shadowOf(activity).clickMenuItem(R.id.actionDeleteMessage);
        // Delete first shows a confirmation, so the activity keeps running until Ok is clicked.
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(4, result.getIntExtra("con_pos", 0));
        // A delete result carries only the position, with no message under "con".
        assertFalse(result.hasExtra("con"));
    }

    @Test
    public void theDateLabelRowEditsOnlyItsText() {
        // A date label row is an OTHER message with author, id and position all -1.
        Message label = message(Message.MessageType.OTHER, "Today", -1, 0);
        label.setId(-1);
        ConversazioneMessaggioActivity activity = open(chat(0), label, -1);

        assertFalse(activity.findViewById(R.id.rdMe).isEnabled());
        assertFalse(activity.findViewById(R.id.rdV2B).isEnabled());
        assertFalse(activity.findViewById(R.id.btnChangeTime).isEnabled());
        // With no editable time, the time field shows "--:--" instead of "10:00".
        assertEquals("--:--", ((TextView) activity.findViewById(R.id.txtEditTime)).getText().toString());
        // The menu is built directly into a RoboMenu so the delete item's visibility can be read.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.actionDeleteMessage).isVisible());

        ((EditText) activity.findViewById(R.id.txtEditMsg)).setText("Yesterday");
        Message result = saved(activity);
        assertEquals("Yesterday", result.getText());
        assertEquals(-1, result.getAuthor());
        // Position -1 is returned as it was passed in.
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("con_pos", 0));
    }

    @Test
    public void anAudioLengthIsPickedAsMinutesAndSeconds() {
        // For an audio message the text holds its length as minutes and seconds.
        ConversazioneMessaggioActivity activity = open(chat(0), message(Message.MessageType.AUDIO, "00:20", 0, 0), 0);

        activity.findViewById(R.id.btnChangeMsgLength).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker's parent holds minutes at child 0 and seconds at child 2, and
        // child 1 is skipped.
        ViewGroup picker = (ViewGroup) findPicker(dialog.getWindow().getDecorView()).getParent();
        ((NumberPicker) picker.getChildAt(0)).setValue(1);
        ((NumberPicker) picker.getChildAt(2)).setValue(7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Minutes 1 and seconds 7 show as "01:07" both on screen and in the saved text.
        assertEquals("01:07", ((TextView) activity.findViewById(R.id.txtEditMsgLength)).getText().toString());
        assertEquals("01:07", saved(activity).getText());
    }

    /**
     * Returns the first NumberPicker met depth-first, or null if the tree has none.
     */
    private static View findPicker(View view) {
        if (view instanceof NumberPicker)
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
