/*
 * Before each test the stores are reset. A conversation with chosen messages is inserted through
 * ConversationDbHelper, and ConversazioneActivity is opened with the sticky conversation list and
 * the extras MainActivity sends. Tests drive the screen with touches, toolbar and selection menu
 * items, dialog buttons, and results handed back to its startActivityForResult requests.
 * Assertions read both the rows on screen and the messages loaded back from MessageDbHelper, so
 * each test checks that the screen and the database agree. The helpers idle the looper, step time
 * frame by frame, poll for work done on other threads, and pause every opened controller after the
 * test.
 */
package f.industries.fakemessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import f.industries.fakemessages.Profile.ProfileActivity;
import f.industries.fakemessages.Schedule.ScheduleBroadcastReceiver;
import f.industries.fakemessages.Schedule.ScheduledEvent;
import f.industries.fakemessages.Utils.ParcelableUtil;
import f.industries.fakemessages.Utils.PhotoEditor.PhotoEditorActivity;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.group.GroupEntry;

/**
 * The chat screen as MainActivity opens it: the real activity, its views, menus and dialogs, the
 * intents it starts, its result and the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversazioneActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MessageDbHelper messageDb;
    private ConversationDbHelper conversationDb;

    @Before
    public void stores() {
        // Runs before the helpers are fetched, so both singletons work on the store the reset
        // prepares.
        FreshStores.reset();
        messageDb = MessageDbHelper.getInstance(app);
        conversationDb = ConversationDbHelper.getInstance(app);
    }

    /** A stored chat (groupFlag 0 = one-to-one) with the given messages, as MainActivity loads it. */
    private Conversation chat(String name, int groupFlag, Message... messages) {
        Conversation c = new Conversation();
        c.setFriendName(name);
        c.setMessages(new ArrayList<>(Arrays.asList(messages)));
        // The group flag is stored with the chat; 1 and 2 are used below for groups.
        conversationDb.insertConversation(c, messageDb, groupFlag);
        ArrayList<Conversation> all = conversationDb.getConversations(messageDb);
        // Takes the last entry of the reloaded list, which is the conversation just inserted, now
        // carrying the id the database gave it.
        return all.get(all.size() - 1);
    }

    private static Message message(Message.MessageType type, int author, String text, String mediaPath) {
        Message m = new Message(type);
        m.setAuthor(author);
        m.setText(text);
        m.setMediaPath(mediaPath);
        // Every test message starts at ticks 2; the read-status test later changes two of them to
        // -1.
        m.setTicks(2);
        return m;
    }

    /** Opens the chat with the extras and sticky list MainActivity.openConversation sends. */
    private ConversazioneActivity open(Conversation c) {
        // Posted sticky, so the screen receives the list whenever it registers on the bus, even
        // after the post.
        EventBus.getDefault().postSticky(conversationDb.getConversations(messageDb));
        Intent intent = new Intent(app, ConversazioneActivity.class);
        intent.putExtra("con", c);
        // The screen hands con_pos back in its result; the first test checks that the 3 survives
        // unchanged.
        intent.putExtra("con_pos", 3);
        intent.putExtra("nuovo", false);
        ActivityController<ConversazioneActivity> controller = Robolectric.buildActivity(ConversazioneActivity.class, intent).setup();
        // Recorded so leave can pause every screen a test opened, including reopened ones.
        opened.add(controller);
        idle();
        return controller.get();
    }

    private final ArrayList<ActivityController<ConversazioneActivity>> opened = new ArrayList<>();

    /** Pausing leaves the event bus, as leaving the screen does. */
    @After
    public void leave() {
        for (ActivityController<ConversazioneActivity> controller : opened)
            controller.pause();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass frame by frame, as animations need. */
    private static void elapse(int millis) {
        // Steps of 50 ms, so animation frames and timers due in between run in order; 100 ms is
        // two steps and 2000 ms is forty.
        for (int t = 0; t < millis; t += 50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void touch(View v, int action, float x) {
        // Down time, event time and y are all 0; only the action and x change, which is all the
        // mic's horizontal slide reads.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 0, 0));
        idle();
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.messageEditText)).setText(text);
    }

    private static void tapSend(Activity a) {
        // An ACTION_UP alone counts as a tap; with text typed it sends, and with the field empty
        // the same button is the mic.
        touch(a.findViewById(R.id.btnInviaMessaggio), MotionEvent.ACTION_UP, 0);
    }

    /**
     * Runs the toolbar item as if chosen, then idles so any dialog or posted work appears.
     */
    private static void menu(Activity a, int id) {
        ((Toolbar) a.findViewById(R.id.my_toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static void clickDialog(int which) {
        // Acts on the latest alert dialog, so it must be called right after the dialog being
        // answered opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Lets time pass instead of only idling, so the dialog's dismissal and any animation after
        // it finish.
        elapse(100);
    }

    /** A small file the test makes; a picture when the name ends in .png. */
    private File file(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8 by 6 PNG can be decoded as an image; any other name gets 64 zero bytes, which
            // only need to exist as a file.
            if (name.endsWith(".png"))
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else
                out.write(new byte[64]);
        }
        return f;
    }

    /** Makes the media player know the file's length, as a real one reads it. */
    private File media(String name, int millis) throws Exception {
        File f = file(name);
        // Registers the length under the same data source the screen builds from the file path, so
        // a MediaPlayer opened on it reports these milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(f.getPath())), new ShadowMediaPlayer.MediaInfo(millis, 0));
        return f;
    }

    /** Answers the latest activity started for a result with the given request code. */
    private static Intent answer(ConversazioneActivity a, int requestCode, Intent data) {
        // Pops the next request, so answers must be given in the order the screen started them; a
        // wrong request code fails at once.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Delivers RESULT_OK with the given data to the screen's onActivityResult.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        return started.intent;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.listaMessaggi);
    }

    /** Row i of the message list as shown on screen (the header is row -1). */
    private static View row(Activity a, int i) {
        ListView list = list(a);
        // The header takes adapter position 0, so message i sits at position i+1, minus the first
        // visible position to get the child index; with the list at the top, message 0 is child 1.
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    /** A long press on message row i, which starts the selection. */
    private static void longPress(Activity a, int i) {
        View row = row(a, i);
        list(a).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, row.getTop() + 5, 0));
        // Holds for one second of looper time, past the long-press timeout, before releasing at
        // the same point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list(a).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, row.getTop() + 5, 0));
        idle();
    }

    private static void selectionAction(ConversazioneActivity a, int id) {
        // actionMenu is the activity's menu for the selection mode that a long press starts.
        a.actionMenu.performIdentifierAction(id, 0);
        idle();
    }

    private ArrayList<Message> stored(ConversazioneActivity a) {
        // The first element of the loaded pair is the message list in stored order.
        return messageDb.loadMessages(a.conversation.id).first;
    }

    /** The text of message row i as the list shows it. */
    private static String shown(Activity a, int i) {
        // Trimmed, so whitespace around the row's text is not counted.
        return ((TextView) row(a, i).findViewById(R.id.txt_messaggio)).getText().toString().trim();
    }

    @Test
    public void textIsSentAsMeAndAsFriendShownStoredAndReturned() {
        ConversazioneActivity a = open(chat("Anna", 0));
        type(a, "hello");
        tapSend(a);
        type(a, "hi back");
        // The second send button sends the same typed text as the friend.
        a.findViewById(R.id.btnInviaMessaggioAmico).performClick();
        idle();

        assertEquals("hello", shown(a, 0));
        assertEquals("hi back", shown(a, 1));
        // The author picks the side: my rows carry ticks, my friend's a name.
        assertTrue(row(a, 0).findViewById(R.id.stato_lettura) != null);
        assertTrue(row(a, 1).findViewById(R.id.txt_nome_utente) != null);
        ArrayList<Message> db = stored(a);
        // In a one-to-one chat, author 0 is me and 1 is the friend.
        assertEquals(0, db.get(0).getAuthor());
        assertEquals(1, db.get(1).getAuthor());
        assertEquals("hi back", db.get(1).getText());

        // The back arrow finishes with RESULT_OK, the unchanged con_pos and the conversation with
        // its new messages.
        a.findViewById(R.id.frecciaIndietro).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(3, result.getIntExtra("con_pos", -1));
        assertEquals(2, ((Conversation) result.getSerializableExtra("con")).getMessages().size());
    }

    @Test
    public void inAGroupTheFriendSendAsksWhichMember() {
        Conversation group = chat("Team", 1);
        // In a group, the stored author is the member's row id returned by insertGroupEntry, not
        // 1.
        int bob = GroupDbHelper.getInstance(app).insertGroupEntry(group.id, new GroupEntry(0, "Bob", "#ff0000", 0));
        ConversazioneActivity a = open(group);
        type(a, "from bob");
        a.findViewById(R.id.btnInviaMessaggioAmico).performClick();
        idle();

        AlertDialog who = ShadowAlertDialog.getLatestAlertDialog();
        // The member chooser is a list dialog; clicking its first row picks Bob.
        ListView members = (ListView) shadowOf(who).getView();
        members.performItemClick(members.getChildAt(0), 0, 0);
        idle();

        assertEquals(bob, stored(a).get(0).getAuthor());
        assertEquals("Bob", ((TextView) row(a, 0).findViewById(R.id.txt_nome_utente)).getText().toString());
    }

    @Test
    public void aGroupWithoutMembersWarnsAndOffersToAddOne() {
        ConversazioneActivity a = open(chat("Empty", 1));
        type(a, "nobody");
        a.findViewById(R.id.btnInviaMessaggioAmico).performClick();
        idle();

        // With no members, the dialog's positive button offers to add one; choosing it opens the
        // info screen for a result and stores nothing.
        assertEquals(app.getString(R.string.add_group_user),
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ConversazioneInfoActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(0, stored(a).size());
    }

    @Test
    public void holdingTheMicAsksForThePermissionThenRecordsAndReleaseSendsAsFriend() throws Exception {
        ConversazioneActivity a = open(chat("Anna", 0));
        ShadowChoreographer.setPaused(true); // the mic blinks for as long as it records
        View mic = a.findViewById(R.id.btnInviaMessaggio);
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        // The first press only asks for the permission; nothing is recorded yet.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        // Two seconds of looper time lets the recording view animate in while the choreographer is
        // paused for the blink.
        elapse(2000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewRecordAudio).getVisibility());
        TextView length = a.findViewById(R.id.txtAudioLenght);
        waitFor(() -> length.getText().toString().equals("00:02")); // the timer ticks once a second
        touch(mic, MotionEvent.ACTION_UP, 0);
        // The author dialog's negative button sends as the friend, author 1; elsewhere in this
        // class the positive button sends as me.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);

        Message voice = stored(a).get(0);
        assertEquals(Message.MessageType.AUDIO, voice.type);
        assertEquals(1, voice.getAuthor());
        // The text of a recorded note is its length in mm:ss, here two seconds.
        assertEquals("00:02", voice.getText());
        // The recorder's own file becomes the message's media path, and the input bar comes back
        // after sending.
        assertEquals(a.audioRecorder.getFilePath(), voice.getMediaPath());
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewInput).getVisibility());
    }

    @Test
    public void slidingLeftCancelsTheRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ConversazioneActivity a = open(chat("Anna", 0));
        ShadowChoreographer.setPaused(true);
        View mic = a.findViewById(R.id.btnInviaMessaggio);
        touch(mic, MotionEvent.ACTION_DOWN, 0);
        elapse(2000);
        // Moving 200 pixels left before release cancels: nothing is stored, no author dialog
        // appears and the recording view hides.
        touch(mic, MotionEvent.ACTION_MOVE, -200);
        touch(mic, MotionEvent.ACTION_UP, -200);

        assertEquals(0, stored(a).size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, a.findViewById(R.id.viewRecordAudio).getVisibility());
    }

    @Test
    public void withRecordingOffTheMicSendsAFakeVoiceNote() {
        ConversazioneActivity a = open(chat("Anna", 0));
        // The menu item turns recording off and writes false under AUDIO_ENABLED_KEY in the PREF
        // preferences.
        menu(a, R.id.enableAudioSettings);
        assertFalse(app.getSharedPreferences("PREF", 0).getBoolean(ConversazioneActivity.AUDIO_ENABLED_KEY, true));
        tapSend(a);
        // The positive button sends as me, author 0.
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        Message voice = stored(a).get(0);
        assertEquals(Message.MessageType.AUDIO, voice.type);
        assertEquals(0, voice.getAuthor());
        // A fake note has no media file behind it.
        assertNull(voice.getMediaPath());
    }

    @Test
    public void tappingPlayOnAVoiceNotePlaysItWithItsProgress() throws Exception {
        File voice = media("voice.m4a", 5000);
        ConversazioneActivity a = open(chat("Anna", 0, message(Message.MessageType.AUDIO, 1, "00:05", voice.getPath())));
        SeekBar bar = row(a, 0).findViewById(R.id.audioSeekBar);
        // 5000 ms gives a bar of 50 steps.
        assertEquals(50, bar.getMax());
        row(a, 0).findViewById(R.id.btnPlayAudio).performClick();
        waitFor(() -> bar.getProgress() > 1); // one step every 100 ms
        ImageView play = row(a, 0).findViewById(R.id.btnPlayAudio);
        assertEquals(R.drawable.pause_audio, shadowOf(play.getDrawable()).getCreatedFromResId());

        // A second tap stops playback, sets the progress back to 0 and shows the play icon again.
        play.performClick();
        idle();
        assertEquals(0, bar.getProgress());
        assertEquals(R.drawable.play_audio, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPickedImageIsSavedAndSentWithTheChosenAuthor() throws Exception {
        ConversazioneActivity a = open(chat("Anna", 0));
        a.findViewById(R.id.iconaFotocamera).performClick();
        // The first tap only asks for storage permission; after the grant, the second tap starts
        // the picker.
        assertTrue(shadowOf(a).getLastRequestedPermission().requestedPermissions[0].contains("STORAGE"));
        grantStorage();
        a.findViewById(R.id.iconaFotocamera).performClick();
        answer(a, ConversazioneActivity.REQUEST_PICK_IMAGE, new Intent().setData(Uri.fromFile(file("pic.png"))));
        clickDialog(DialogInterface.BUTTON_NEGATIVE);

        Message image = stored(a).get(0);
        assertEquals(Message.MessageType.IMAGE, image.type);
        assertEquals(1, image.getAuthor());
        assertTrue(new File(image.getMediaPath()).exists());
        // The picked picture is stored under the images directory in the app's files dir, and the
        // path is checked to exist.
        assertTrue(image.getMediaPath().startsWith(new File(app.getFilesDir(), "images").getPath()));
        assertTrue(row(a, 0).findViewById(R.id.img_messaggio) != null);

        // The host gives every bitmap generation id 0, as a restarted app repeats its first ids.
        Thread.sleep(2);
        a.findViewById(R.id.iconaFotocamera).performClick();
        answer(a, ConversazioneActivity.REQUEST_PICK_IMAGE, new Intent().setData(Uri.fromFile(file("pic.png"))));
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Two picks of the same picture must not end up sharing a saved path.
        assertNotEquals(image.getMediaPath(), stored(a).get(1).getMediaPath());
    }

    @Test
    public void anImagePickThatCannotBeReadSendsNothing() {
        grantStorage();
        ConversazioneActivity a = open(chat("Anna", 0));
        a.findViewById(R.id.iconaFotocamera).performClick();
        // gone.png is never created, so the picked picture cannot be read.
        answer(a, ConversazioneActivity.REQUEST_PICK_IMAGE, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, stored(a).size());
        // A failed read shows the generic error toast and opens no author dialog.
        assertEquals(app.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withThePhotoEditorOnThePickGoesThroughItAndItsCaptionIsSent() throws Exception {
        grantStorage();
        ConversazioneActivity a = open(chat("Anna", 0));
        // With the editor setting on, a picked image goes to PhotoEditorActivity before any author
        // is chosen.
        menu(a, R.id.enablePhotoEditorSettings);
        a.findViewById(R.id.iconaFotocamera).performClick();
        answer(a, ConversazioneActivity.REQUEST_PICK_IMAGE, new Intent().setData(Uri.fromFile(file("pic.png"))));

        // peek leaves the request queued, so the answer below still pops it.
        ShadowActivity.IntentForResult toEditor = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(PhotoEditorActivity.class.getName(), toEditor.intent.getComponent().getClassName());
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, toEditor.intent).setup().get();
        ((EditText) editor.findViewById(R.id.txtPhotoCaption)).setText("sunset");
        editor.findViewById(R.id.btnPhotoSend).performClick();
        // The editor's own result intent is handed back as the chat's REQUEST_PHOTO_EDIT answer.
        answer(a, ConversazioneActivity.REQUEST_PHOTO_EDIT, shadowOf(editor).getResultIntent());
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        Message image = stored(a).get(0);
        assertEquals(Message.MessageType.IMAGE, image.type);
        // The caption becomes the image message's text and is shown in its row.
        assertEquals("sunset", image.getText());
        assertEquals(0, image.getAuthor());
        assertEquals("sunset", shown(a, 0));
    }

    @Test
    public void aPickedVideoIsSentWithItsLength() throws Exception {
        grantStorage();
        ConversazioneActivity a = open(chat("Anna", 0));
        // 65000 ms is 65 seconds, shown as 1:05, with no leading zero on the minutes.
        File clip = media("clip.mp4", 65000);
        a.findViewById(R.id.iconaFotocamera).performClick();
        answer(a, ConversazioneActivity.REQUEST_PICK_IMAGE, new Intent().setData(Uri.fromFile(clip)));
        // A video is recognised from the picked file and goes straight to the author dialog; the
        // positive answer sends it as me.
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        Message video = stored(a).get(0);
        assertEquals(Message.MessageType.VIDEO, video.type);
        assertEquals("1:05", video.getText());
        assertEquals(clip.getPath(), video.getMediaPath());
        assertEquals("1:05", ((TextView) row(a, 0).findViewById(R.id.txtDurataVideo)).getText().toString());
    }

    @Test
    public void anAudioFileAddedFromTheAttachMenuIsSentWithItsLength() throws Exception {
        grantStorage();
        ConversazioneActivity a = open(chat("Anna", 0));
        File song = media("song.mp3", 7000);
        a.findViewById(R.id.iconaAllegato).performClick();
        // The attach icon opens a popup menu, and its audio-file entry starts the audio picker.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.addAudioFile, 0);
        answer(a, ConversazioneActivity.REQUEST_PICK_AUDIO, new Intent().setData(Uri.fromFile(song)));
        clickDialog(DialogInterface.BUTTON_NEGATIVE);

        Message audio = stored(a).get(0);
        assertEquals(Message.MessageType.CUSTOM_AUDIO, audio.type);
        // 7000 ms shows as 0:07 in both the stored text and the row.
        assertEquals("0:07", audio.getText());
        assertEquals(1, audio.getAuthor());
        assertEquals("0:07", ((TextView) row(a, 0).findViewById(R.id.durata_audio)).getText().toString());
    }

    @Test
    public void inFakeModeATapOnAnImageOpensTheSlider() throws Exception {
        ((AnalyticsApplication) app).fakeMode = true;
        ConversazioneActivity a = open(chat("Anna", 0, message(Message.MessageType.TEXT, 1, "look", null),
                message(Message.MessageType.IMAGE, 1, "", file("pic.png").getPath())));
        // Waits for the screen's media thread, so the image is ready before the tap.
        a.mediaThread.join();
        // List position 2 is message 1, one past the header.
        list(a).performItemClick(row(a, 1), 2, 0);

        Intent slider = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), slider.getComponent().getClassName());
        int image = a.messages.get(1).getId();
        // MSg carries the tapped image's id; con_pos holds a list with that id, and con holds a
        // map with one entry.
        assertEquals(image, slider.getIntExtra("MSg", 0));
        assertEquals(Collections.singletonList(image), slider.getSerializableExtra("con_pos"));
        assertEquals(1, ((HashMap<?, ?>) slider.getSerializableExtra("con")).size());
    }

    @Test
    public void aTappedMessageOpensTheEditorWhoseResultReplacesOrDeletesIt() {
        ConversazioneActivity a = open(chat("Anna", 0, message(Message.MessageType.TEXT, 0, "frist", null),
                message(Message.MessageType.TEXT, 1, "bye", null)));
        // Position 1 is message 0; the editor gets the message under MSg and its index under
        // con_pos.
        list(a).performItemClick(row(a, 0), 1, 0);
        ShadowActivity.IntentForResult editor = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(ConversazioneMessaggioActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(0, editor.intent.getIntExtra("con_pos", -1));
        Message edited = (Message) editor.intent.getSerializableExtra("MSg");
        edited.setText("first");
        // An answer carrying a message under con replaces the message at that index, on screen and
        // in the database.
        answer(a, ConversazioneActivity.REQUEST_MEDIA_MESSAGE, new Intent().putExtra("con", edited).putExtra("con_pos", 0));

        list(a).performItemClick(row(a, 1), 2, 0);
        // An answer with only con_pos and no con deletes the message at that index.
        answer(a, ConversazioneActivity.REQUEST_MEDIA_MESSAGE, new Intent().putExtra("con_pos", 1));

        // The adapter count includes the header, so one is taken off.
        assertEquals(1, list(a).getAdapter().getCount() - 1);
        assertEquals("first", shown(a, 0));
        ArrayList<Message> db = stored(a);
        assertEquals(1, db.size());
        assertEquals("first", db.get(0).getText());
    }

    @Test
    public void deletingASelectedMessageAlsoDropsTheRepliesLinkToIt() {
        Conversation c = chat("Anna", 0, message(Message.MessageType.TEXT, 1, "question", null));
        ConversazioneActivity a = open(c);
        longPress(a, 0);
        // A long press selects the question; the reply action shows it in the reply bar.
        selectionAction(a, R.id.actionReplyMessage);
        assertEquals(View.VISIBLE, a.replyLayout.getVisibility());
        type(a, "answer");
        tapSend(a);
        assertEquals(View.GONE, a.replyLayout.getVisibility());
        // The reply stores the quoted message's id, and its quote loads back with that message's
        // text.
        assertEquals(stored(a).get(0).getId(), stored(a).get(1).getQuotedId());
        assertEquals("question", stored(a).get(1).getQuoted().getText());
        assertEquals("question", ((TextView) row(a, 1).findViewById(R.id.replyMessage)).getText().toString());

        longPress(a, 0);
        // Deleting the quoted message resets the reply's quoted id to 0 in memory, clears its
        // quote in the database and removes the quote from its row.
        selectionAction(a, R.id.actionDeleteMessages);

        assertEquals(1, a.messages.size());
        assertEquals(0, a.messages.get(0).getQuotedId());
        ArrayList<Message> db = stored(a);
        assertEquals(1, db.size());
        assertNull(db.get(0).getQuoted());
        assertEquals("answer", shown(a, 0));
        assertNull(row(a, 0).findViewById(R.id.replyMessage));
    }

    @Test
    public void selectedMessagesTakeTheChosenReadStatusAndTime() {
        ConversazioneActivity a = open(chat("Anna", 0, message(Message.MessageType.TEXT, 0, "one", null),
                message(Message.MessageType.TEXT, 0, "two", null)));
        longPress(a, 0);
        // With selection on, a plain tap adds another row, so both messages are selected.
        list(a).performItemClick(row(a, 1), 2, 0);
        selectionAction(a, R.id.editReadStatus);
        ((RadioButton) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rdV0)).setChecked(true);
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        longPress(a, 1);
        selectionAction(a, R.id.editTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:05 is stored and formatted with leading zeros as 09:05.
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ArrayList<Message> db = stored(a);
        assertEquals(-1, db.get(0).getTicks());
        assertEquals(-1, db.get(1).getTicks());
        assertEquals("09:05", db.get(1).getFormattedTime(true));
        assertEquals(R.drawable.v_0, shadowOf(((ImageView) row(a, 0).findViewById(R.id.stato_lettura)).getDrawable()).getCreatedFromResId());
        // The selection mode ends after each action.
        assertTrue(a.actionMode == null);
    }

    @Test
    public void contactInfoOpensAndItsResultRefreshesTheChat() {
        ConversazioneActivity a = open(chat("Anna", 0));
        menu(a, R.id.showContactInfo);
        ShadowActivity.IntentForResult profile = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ProfileActivity.class.getName(), profile.intent.getComponent().getClassName());
        // Contact info and the info editor use the same request code; the profile request is
        // popped here without an answer.
        assertEquals(ConversazioneActivity.REQUEST_CONTACT_INFO, profile.requestCode);

        menu(a, R.id.editContactInfo);
        ShadowActivity.IntentForResult info = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(ConversazioneInfoActivity.class.getName(), info.intent.getComponent().getClassName());
        Conversation edited = (Conversation) info.intent.getSerializableExtra("con");
        edited.setFriendName("Anna Bell");
        // The conversation returned under con renames the header and is written to the database.
        answer(a, ConversazioneActivity.REQUEST_CONTACT_INFO, new Intent().putExtra("con", edited).putExtra("con_pos", 3));

        assertEquals("Anna Bell", ((TextView) a.findViewById(R.id.txtNomePersona)).getText().toString());
        assertEquals("Anna Bell", conversationDb.loadConversations(messageDb, a.conversation.id).get(0).getFriendName());
    }

    @Test
    public void theBackgroundIsSetFromTheCroppedPictureAndRestored() throws Exception {
        grantStorage();
        ConversazioneActivity a = open(chat("Anna", 0));
        menu(a, R.id.editBackground);
        Uri picture = Uri.fromFile(file("wall.png"));
        // Request 200 is the picture pick and 203 the crop step, which is started with the picked
        // picture.
        answer(a, 200, new Intent().setData(picture));
        Intent crop = answer(a, 203, new Intent().setData(picture));
        assertEquals(picture, crop.getData());

        // The cropped picture is saved as a file, and its path is stored as the chat's background.
        String background = conversationDb.loadConversations(messageDb, a.conversation.id).get(0).getBackgroundImageUrl();
        assertTrue(new File(background).exists());

        menu(a, R.id.restoreBackground);
        // Restoring clears the stored background path to null.
        assertNull(conversationDb.loadConversations(messageDb, a.conversation.id).get(0).getBackgroundImageUrl());
    }

    @Test
    public void aDateLabelIsAdded() {
        ConversazioneActivity a = open(chat("Anna", 0));
        menu(a, R.id.addDateLabel);
        Message label = stored(a).get(0);
        assertEquals(Message.MessageType.OTHER, label.type);
        // A date label has author -1, neither me nor the friend, and the default divider text.
        assertEquals(-1, label.getAuthor());
        assertEquals(app.getString(R.string.default_date_divider), shown(a, 0));
    }

    @Test
    public void theUnreadCountTakesANumberAndCountsAnythingElseAsZero() {
        ConversazioneActivity a = open(chat("Anna", 0));
        // Each pair is the typed text and the expected count: a number is kept, while a negative
        // or a non-number becomes 0.
        for (String[] typed : new String[][]{{"7", "7"}, {"-4", "0"}, {"x", "0"}}) {
            menu(a, R.id.setUnreadCount);
            ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(typed[0]);
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            assertEquals(Integer.parseInt(typed[1]), conversationDb.loadConversations(messageDb, a.conversation.id).get(0).getUnreadCount());
        }
    }

    @Test
    public void theShowDotsSwitchIsSavedAndShown() {
        ConversazioneActivity a = open(chat("Anna", 0));
        menu(a, R.id.showDotsSettings);
        // The default is true, so this reads the false the toggle wrote; the menu check mark
        // follows it.
        assertFalse(app.getSharedPreferences("PREF", 0).getBoolean(ConversazioneActivity.SHOW_DOTS_KEY, true));
        assertFalse(((Toolbar) a.findViewById(R.id.my_toolbar)).getMenu().findItem(R.id.showDotsSettings).isChecked());
    }

    @Test
    public void exportWritesTheChatAsTextLinesAndAsAScreenshot() throws Exception {
        // Forces 24-hour times, so the exported lines read 09:05 and 21:30.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        grantStorage();
        Conversation group = chat("Team", 1);
        int bob = GroupDbHelper.getInstance(app).insertGroupEntry(group.id, new GroupEntry(0, "Bob", "#ff0000", 0));
        Message hi = message(Message.MessageType.TEXT, 0, "hi", null);
        hi.setTime("09:05");
        Message yo = message(Message.MessageType.TEXT, bob, "yo", null);
        yo.setTime("21:30");
        // Only the two text messages give lines, me as Me and a member by name; the date label,
        // image and voice note are left out of the text export.
        group.setMessages(new ArrayList<>(Arrays.asList(hi, message(Message.MessageType.OTHER, -1, "Today", null), yo,
                message(Message.MessageType.IMAGE, bob, "", "/pic.png"), message(Message.MessageType.AUDIO, 0, "00:03", null))));
        ConversazioneActivity a = open(group);

        // Exports go to a fixed folder in external storage, text as .txt and the screenshot as
        // .jpg; each export then opens a viewer for the matching type.
        File folder = new File(Environment.getExternalStorageDirectory(), "FakeConversationExported");
        menu(a, R.id.exportTxt);
        File[] txt = folder.listFiles((dir, name) -> name.endsWith(".txt"));
        assertEquals("[09:05] Me: hi\n[21:30] Bob: yo\n", new String(Files.readAllBytes(txt[0].toPath())));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals("text/plain", view.getType());

        menu(a, R.id.exportScreenshot);
        assertEquals(1, folder.listFiles((dir, name) -> name.endsWith(".jpg")).length);
        assertEquals("image/*", shadowOf(a).getNextStartedActivity().getType());
    }

    @Test
    public void settingsOpensAndTheChatIsHandedBack() {
        ConversazioneActivity a = open(chat("Anna", 0));
        menu(a, R.id.settingsMenu);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // CLEAR_TOP is set on the settings intent.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
        // Opening settings finishes the chat with RESULT_OK, so its caller still gets the chat
        // back.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aRowDraggedInTheReorderScreenComesBackStoredInItsNewOrderAndKeepsItsReply() {
        Conversation friend = chat("Carl", 0);
        // Group flag 2; Carl's member entry has an empty name and links to his one-to-one chat by
        // id.
        Conversation group = chat("Team", 2);
        int carl = GroupDbHelper.getInstance(app).insertGroupEntry(group.id, new GroupEntry(0, "", "#00ff00", friend.id));
        // Messages go straight into the database, so three can quote one by the id the insert
        // returned.
        int one = (int) messageDb.insertMessage(group.id, message(Message.MessageType.TEXT, 0, "one", null));
        messageDb.insertMessage(group.id, message(Message.MessageType.AUDIO, carl, "00:04", "/voice.m4a"));
        Message three = message(Message.MessageType.TEXT, 0, "three", null);
        three.setQuotedId(one);
        messageDb.insertMessage(group.id, three);
        ArrayList<Conversation> all = conversationDb.getConversations(messageDb);
        ConversazioneActivity a = open(all.get(all.size() - 1));
        // The reply is edited first; on a device the editor hands back a copy, quote and all.
        list(a).performItemClick(row(a, 2), 3, 2);
        // Writing the intent to a parcel and reading it back gives a copy, not the same Message
        // object the screen holds.
        Parcel sent = Parcel.obtain();
        shadowOf(a).peekNextStartedActivityForResult().intent.writeToParcel(sent, 0);
        sent.setDataPosition(0);
        Message edited = (Message) Intent.CREATOR.createFromParcel(sent).getSerializableExtra("MSg");
        // The edited copy replaces the reply at index 2.
        answer(a, ConversazioneActivity.REQUEST_MEDIA_MESSAGE, new Intent().putExtra("con", edited).putExtra("con_pos", 2));
        menu(a, R.id.editChat);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditChatActivity.class.getName(), started.intent.getComponent().getClassName());

        // On a device the reorder screen gets a copy of the chat, as a parcel carries it.
        Parcel parcel = Parcel.obtain();
        // Same round trip for the chat handed to the reorder screen.
        started.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EditChatActivity edit = Robolectric.buildActivity(EditChatActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        idle();
        ListView rows = edit.findViewById(R.id.lstChat);
        // Presses the first row, holds for a second so the drag starts, moves to the third row's y
        // and drops there.
        int y0 = rows.getChildAt(0).getTop() + 5, y2 = rows.getChildAt(2).getTop() + 5;
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y2, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y2, 0));
        idle();
        // Back returns the new order as the editor's result, which is then fed to the chat by
        // hand.
        edit.onBackPressed();
        shadowOf(a).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();

        // After one is dragged to the end, the order is the voice note, three, one.
        assertEquals(Message.MessageType.AUDIO, a.messages.get(0).type);
        assertEquals("three", shown(a, 1));
        assertEquals("one", shown(a, 2));
        a.onBackPressed();
        // The conversation returned on back ends with one.
        assertEquals("one", ((Conversation) shadowOf(a).getResultIntent().getSerializableExtra("con")).getLastMessage(app).getText());

        all = conversationDb.getConversations(messageDb);
        // Reopening from the database shows the same order, and the reply still quotes one.
        ConversazioneActivity reopened = open(all.get(all.size() - 1));
        assertEquals(Message.MessageType.AUDIO, reopened.messages.get(0).type);
        assertEquals("three", shown(reopened, 1));
        assertEquals("one", shown(reopened, 2));
        assertEquals("one", ((TextView) row(reopened, 1).findViewById(R.id.replyMessage)).getText().toString());
    }

    @Test
    public void theSmileyTogglesTheEmojiPopupAndBackOnlyClosesIt() {
        ConversazioneActivity a = open(chat("Anna", 0));
        ImageView smiley = a.findViewById(R.id.emojiToggle);
        // The smiley opens the emoji popup and turns into the keyboard icon.
        smiley.performClick();
        idle();
        assertTrue(a.emojiPopup.isShowing());
        assertEquals(R.drawable.keyboard, shadowOf(smiley.getDrawable()).getCreatedFromResId());

        // Back with the popup open only closes it and restores the smiley; the screen stays open.
        a.onBackPressed();
        assertFalse(a.emojiPopup.isShowing());
        assertEquals(R.drawable.smiley, shadowOf(smiley.getDrawable()).getCreatedFromResId());
        assertFalse(a.isFinishing());
    }

    @Test
    public void theScrollDownButtonShowsWhenScrolledUpAndJumpsToTheEnd() {
        // Forty alternating messages overflow the screen, so the list opens at its end with the
        // button hidden.
        Message[] many = new Message[40];
        for (int i = 0; i < many.length; i++)
            many[i] = message(Message.MessageType.TEXT, i % 2, "line " + i, null);
        ConversazioneActivity a = open(chat("Anna", 0, many));
        View down = a.findViewById(R.id.btnScollDown);
        assertEquals(View.GONE, down.getVisibility());
        // Scrolling to the top shows the button.
        list(a).setSelection(0);
        idle();
        assertEquals(View.VISIBLE, down.getVisibility());
        // The button jumps to the last row and hides again.
        down.performClick();
        idle();
        assertEquals(View.GONE, down.getVisibility());
        assertEquals(list(a).getCount() - 1, list(a).getLastVisiblePosition());
    }

    @Test
    public void anUnknownContactShowsTheNoticeUntilIWriteThenTheAddBlockBar() throws Exception {
        Conversation c = new Conversation();
        c.setFriendName("+39 333");
        c.setUnknown(true);
        conversationDb.insertConversation(c, messageDb, 0);
        ArrayList<Conversation> all = conversationDb.getConversations(messageDb);
        ConversazioneActivity a = open(all.get(all.size() - 1));
        View bar = a.findViewById(R.id.lytAddBlockUser);
        // For an unknown contact, the notice arrives as a list footer, and the add or block bar
        // stays hidden.
        waitFor(() -> list(a).getFooterViewsCount() == 1);
        assertEquals(View.GONE, bar.getVisibility());

        type(a, "who is this?");
        tapSend(a);
        // After my first message, the footer is removed and the add or block bar appears; both
        // happen off the immediate call, hence the polling.
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(0, list(a).getFooterViewsCount());
    }

    @Test
    public void aGroupIHaveLeftShowsTheCantReplyBarInsteadOfTheInput() {
        Conversation c = new Conversation();
        c.setFriendName("Old team");
        // With canReply 1 in a group, the input root is hidden and the cannot-reply bar is shown
        // in its place.
        c.setCanReply(1);
        conversationDb.insertConversation(c, messageDb, 1);
        ArrayList<Conversation> all = conversationDb.getConversations(messageDb);
        ConversazioneActivity a = open(all.get(all.size() - 1));
        assertEquals(View.GONE, a.findViewById(R.id.rootView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyrCantReply).getVisibility());
    }

    @Test
    public void aScheduledMessageArrivingWhileTheChatIsOpenIsAddedOnceAndACallAddsNothing() {
        Conversation c = chat("Anna", 0);
        ConversazioneActivity a = open(c);
        fire(c, ScheduledEvent.EventType.MESSAGE, "are you there?");
        // The MESSAGE event is added once, as the friend, while the screen is open; the CALL event
        // adds no message.
        fire(c, ScheduledEvent.EventType.CALL, null);

        assertEquals(1, a.messages.size());
        assertEquals("are you there?", shown(a, 0));
        ArrayList<Message> db = stored(a);
        assertEquals(1, db.size());
        assertEquals(1, db.get(0).getAuthor());
    }

    private void fire(Conversation c, ScheduledEvent.EventType type, String text) {
        ScheduledEvent event = new ScheduledEvent();
        event.id = 1;
        event.conversationId = c.id;
        event.conversation = c;
        event.text = text;
        event.time = Calendar.getInstance();
        event.eventType = type;
        // The first trigger type is used; nothing here depends on which one it is.
        event.triggerType = ScheduledEvent.TriggerType.values()[0];
        // The receiver is called directly with the event marshalled under con, then the looper is
        // idled so the open screen takes the message.
        new ScheduleBroadcastReceiver().onReceive(app, new Intent().putExtra("con", ParcelableUtil.marshall(event)));
        idle();
    }

    /** Waits for what the screen does on a thread or timer of its own. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds, idling the main looper each round; the
        // final assertion fails if the condition never holds.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
