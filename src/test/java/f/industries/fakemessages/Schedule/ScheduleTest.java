/*
 * Drives the schedule feature end to end under Robolectric. setUp stores a group and one
 * one-to-one chat, starts the home screen and follows its Schedule menu entry into
 * ScheduleMainActivity. The helpers are used in order: addEvent taps "+" and picks the chat, which
 * stores a call event, arms an alarm and requests the editor; save runs the editor and hands its
 * result back to the schedule; fire sends the single armed alarm's PendingIntent and idles the
 * main looper so the receiver runs. The tests then check the event store, the AlarmManager shadow,
 * the activities that were started and the notification with id 123.
 */
package f.industries.fakemessages.Schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import f.industries.fakemessages.ChiamataActivity;
import f.industries.fakemessages.ConversazioneActivity;
import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.ParcelableUtil;
import f.industries.fakemessages.FreshStores;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.EventDatabase;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;

/**
 * The schedule screens and the alarm receiver, entered as the app enters them: the home menu's
 * Schedule entry, the "+" picker, the editor's result, and the alarm's own PendingIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private Application app;
    /**
     * Id the conversation store gave the one-to-one chat, read back right after its insert;
     * events, stored messages and intent extras are compared against it.
     */
    private int annaId;
    /**
     * Every controller built by start, in the order built, so tearDown can reach each screen the
     * test opened.
     */
    private final ArrayList<ActivityController<?>> started = new ArrayList<>();
    private MainActivity home;
    private ScheduleMainActivity schedule;
    private AlarmManager alarms;
    private NotificationManager notifications;

    /**
     * setup() runs create, start and resume, so the returned activity is resumed with its views
     * inflated; the controller is recorded before returning.
     */
    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Before
    public void setUp() throws Exception {
        FreshStores.reset();
        app = RuntimeEnvironment.getApplication();
        // The static context is assigned before any screen starts, so it is already set when the
        // home screen is created.
        MainActivity.appContext = app;
        // A group first: the schedule leaves it out, and Anna is the home list's second row.
        FreshStores.storedChat("Team", 1);
        Conversation anna = new Conversation();
        anna.setFriendName("Anna");
        ConversationDbHelper.getInstance(app).insertConversation(anna, MessageDbHelper.getInstance(app), 0);
        // This is the chat's id only because nothing else is inserted between the insert and this
        // read.
        annaId = ConversationDbHelper.getInstance(app).getLastId();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The home screen gets a null intent. The menu click only records the intent it starts,
        // and that same intent then starts the schedule, so the schedule receives whatever extras
        // the home screen put in it.
        home = start(MainActivity.class, null);
        shadowOf(home).clickMenuItem(R.id.actionSchedule);
        schedule = start(ScheduleMainActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Pauses what was started, so that no screen stays subscribed to the EventBus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Screens that already called finish, such as the schedule after Up, are left alone;
            // every other one is paused.
            if (!controller.get().isFinishing()) {
                controller.pause();
            }
        }
    }

    /** "+" and the first chat of the picker: the editor's request. */
    private ShadowActivity.IntentForResult addEvent() {
        shadowOf(schedule).clickMenuItem(R.id.actionAddSchedule);
        // The "+" action opens an AlertDialog whose view is the chat list; row 0 is the one-to-one
        // chat, because the group is not offered.
        ListView chats = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        chats.performItemClick(null, 0, 0);
        // Idling runs the work posted by the click (storing the event, arming the alarm, starting
        // the editor) before the started-for-result intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(schedule).getNextStartedActivityForResult();
    }

    /** The editor opened with the given request, set to a message (or left a call) and saved. */
    private void save(ShadowActivity.IntentForResult request, String message) {
        // The editor is started with the schedule's own request intent, so it edits the event that
        // request carries.
        ScheduledEventManagerActivity editor = start(ScheduledEventManagerActivity.class, request.intent);
        // With a null message no radio button is touched and the event keeps its call type, which
        // the callAlarm tests rely on.
        if (message != null) {
            ((RadioButton) editor.findViewById(R.id.rbEventMessage)).setChecked(true);
            ((EditText) editor.findViewById(R.id.txtEventText)).setText(message);
        }
        editor.findViewById(R.id.btnSaveEvent).performClick();
        // Passing the editor's result code and intent into the schedule plays the editor's return,
        // so the schedule stores the save and re-arms the alarm here.
        shadowOf(schedule).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        // Requiring exactly one alarm makes getNextScheduledAlarm the event's alarm, and it shows
        // that re-arming replaced the old alarm rather than adding a second one.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        return shadowOf(alarms).getNextScheduledAlarm();
    }

    /** The alarm goes off: its PendingIntent is sent and the manifest's receiver runs. */
    private void fire() throws Exception {
        // operation is the PendingIntent handed to AlarmManager; sending it delivers its
        // broadcast, and idling lets the receiver and anything it posts run.
        onlyAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int storedMessages() {
        // loadMessages returns a pair whose first element is the message list; only its size is
        // counted.
        return MessageDbHelper.getInstance(app).loadMessages(annaId).first.size();
    }

    private int storedEvents() {
        // Events are loaded against the schedule's own chat list, which is the list they are
        // matched to.
        return EventDatabase.getInstance(app).loadEvents(schedule.conversations).size();
    }

    @Test
    public void homeMenuOpensTheEmptyScheduleForOneToOneChats() {
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.txtNoScheduledEvents).getVisibility());
        // Only one entry, although two chats are stored: the group is left out of the schedule's
        // list.
        assertEquals(1, schedule.conversations.size());
        assertEquals(annaId, schedule.conversations.get(0).id.intValue());
    }

    @Test
    public void upClosesTheSchedule() {
        // android.R.id.home is the action bar's Up item.
        shadowOf(schedule).clickMenuItem(android.R.id.home);
        assertTrue(schedule.isFinishing());
    }

    @Test
    public void addingAChatStoresACallArmsItAndOpensTheEditor() {
        ShadowActivity.IntentForResult request = addEvent();

        // Request code 1508 is used both for adding and for editing a row (see the row-tap test).
        assertEquals(1508, request.requestCode);
        assertEquals(ScheduledEventManagerActivity.class.getName(), request.intent.getComponent().getClassName());
        // con_pos 0 is the index of the picked chat in the picker list.
        assertEquals(0, request.intent.getIntExtra("con_pos", -1));
        ScheduledEvent event = request.intent.getParcelableExtra("con");
        assertEquals(annaId, event.conversationId);
        assertEquals(ScheduledEvent.EventType.CALL, event.eventType);
        assertEquals(1, storedEvents());
        // Allows the trigger time to be at most 60000 ms, one minute, earlier than the current
        // time.
        assertTrue(onlyAlarm().getTriggerAtMs() >= System.currentTimeMillis() - 60000);
        // The empty-state text is hidden once a row exists.
        assertEquals(View.GONE, schedule.findViewById(R.id.txtNoScheduledEvents).getVisibility());
    }

    /** Tapping the row opens the editor; its save is stored and rides on the re-armed alarm. */
    @Test
    public void savedEventIsStoredAndSurvivesTheRoundTripToItsAlarm() {
        addEvent();
        ((ListView) schedule.findViewById(R.id.lstScheduledEvents)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult request = shadowOf(schedule).getNextStartedActivityForResult();
        assertEquals(1508, request.requestCode);

        save(request, "see you at eight");

        ScheduledEvent stored = EventDatabase.getInstance(app).loadEvents(schedule.conversations).get(0);
        assertEquals(ScheduledEvent.EventType.MESSAGE, stored.eventType);
        assertEquals("see you at eight", stored.text);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        // The alarm's intent carries the whole event, marshalled to bytes under "con" and read
        // back with its CREATOR, so its id, chat and text can be compared with the stored row.
        ScheduledEvent carried = ParcelableUtil.unmarshall(
                shadowOf(alarm.operation).getSavedIntent().getByteArrayExtra("con"), ScheduledEvent.CREATOR);
        assertEquals(stored.id, carried.id);
        assertEquals(annaId, carried.conversationId);
        assertEquals("Anna", carried.conversation.getFriendName());
        assertEquals("see you at eight", carried.text);
        assertEquals(ScheduledEvent.EventType.MESSAGE, carried.eventType);
        // Only hour and minute are compared between the stored time and the alarm's trigger time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(stored.time.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(stored.time.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
    }

    @Test
    public void deletingInTheEditorRemovesTheRowAndDisarmsTheAlarm() {
        ShadowActivity.IntentForResult request = addEvent();
        ScheduledEventManagerActivity editor = start(ScheduledEventManagerActivity.class, request.intent);

        editor.findViewById(R.id.btnDeleteEvent).performClick();
        // Deletion uses the same hand-back of the editor's result as save.
        shadowOf(schedule).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertEquals(0, storedEvents());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.txtNoScheduledEvents).getVisibility());
    }

    @Test
    public void rowDeleteButtonRemovesTheRowAndDisarmsTheAlarm() {
        addEvent();
        ListView list = (ListView) schedule.findViewById(R.id.lstScheduledEvents);

        // getView builds a fresh row from the adapter, so its delete button can be clicked without
        // the list being laid out.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnDeleteEvent).performClick();

        assertEquals(0, storedEvents());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void callAlarmStartsTheIncomingCall() throws Exception {
        save(addEvent(), null);

        fire();

        // The call screen is read from the application shadow, because the receiver starts it
        // outside any activity.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(ChiamataActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Anna", ((Conversation) call.getSerializableExtra("con")).getFriendName());
        assertTrue(call.getBooleanExtra("scheduled", false));
        // A call event shows no notification under id 123.
        assertNull(shadowOf(notifications).getNotification(123));
    }

    /** The alarm takes the chat as it is when it goes off, renamed since it was set. */
    @Test
    public void callAlarmTakesTheChatAsItIsNow() throws Exception {
        save(addEvent(), null);
        ConversationDbHelper chats = ConversationDbHelper.getInstance(app);
        // The chat is renamed after the alarm was armed, while the event in the alarm still holds
        // the old name. The new name can reach the call screen only if the receiver reloads the
        // chat when the alarm fires.
        Conversation anna = chats.loadConversations(MessageDbHelper.getInstance(app), annaId).get(0);
        anna.setFriendName("Anna B.");
        chats.updateConversation(anna);

        fire();

        assertEquals("Anna B.", ((Conversation) shadowOf(app).getNextStartedActivity().getSerializableExtra("con")).getFriendName());
    }

    @Test
    public void callAlarmOfAChatDeletedSinceRingsNothing() throws Exception {
        save(addEvent(), null);
        ConversationDbHelper.getInstance(app).deleteConversation(annaId);
        // Clears the intents recorded earlier, so the null check below only sees what the alarm
        // started.
        shadowOf(app).clearNextStartedActivities();

        fire();

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The home list, resumed behind, shows the message in Anna's own row through AppEvent NEW_MESSAGE. */
    @Test
    public void messageAlarmStoresTheMessageNotifiesAndRefreshesTheChatList() throws Exception {
        save(addEvent(), "are you there?");

        fire();

        // 123 is the id the message notification is posted under.
        Notification notification = shadowOf(notifications).getNotification(123);
        assertEquals("Anna", shadowOf(notification).getContentTitle());
        assertEquals("are you there?", shadowOf(notification).getContentText());
        // actions[0] is the reply action; its label is the app's reply string.
        assertEquals(app.getString(R.string.reply), notification.actions[0].title.toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, storedMessages());
        ListView chats = (ListView) home.findViewById(R.id.listaConversazioni);
        // Two rows, the group first and the chat second, so the chat is at index 1.
        assertEquals(2, chats.getAdapter().getCount());
        View row = chats.getAdapter().getView(1, null, chats);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.txtConvNome)).getText().toString());
        assertEquals("are you there?", ((TextView) row.findViewById(R.id.txtConvUltimaChat)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.txtUnreadCount)).getText().toString());
        // Polls up to 100 times with 20 ms pauses, about two seconds, because removing the fired
        // event can finish after the looper has idled.
        for (int i = 0; i < 100 && storedEvents() > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, storedEvents());
    }

    /** A picture file that does not decode as an image (native graphics decode as a device does) still notifies. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageAlarmNotifiesWhenTheChatPictureDoesNotDecode() throws Exception {
        // The file holds plain text bytes, so decoding it as an image fails.
        File picture = new File(app.getFilesDir(), "anna.jpg");
        Files.write(picture.toPath(), "not an image".getBytes());
        Conversation anna = schedule.conversations.get(0);
        anna.setUserPictureUrl(picture.getPath());
        ConversationDbHelper.getInstance(app).updateConversation(anna);
        // A new schedule is opened from the home menu so its chat list is loaded again after the
        // picture path was stored; the earlier schedule stays in started.
        shadowOf(home).clickMenuItem(R.id.actionSchedule);
        schedule = start(ScheduleMainActivity.class, shadowOf(home).getNextStartedActivity());
        save(addEvent(), "are you there?");

        fire();

        assertEquals("are you there?", shadowOf(shadowOf(notifications).getNotification(123)).getContentText());
    }

    /** The open chat adds the message itself, once, and no notification is shown. */
    @Test
    public void openChatSuppressesTheNotificationAndAddsTheMessageOnce() throws Exception {
        save(addEvent(), "here I am");
        ListView chats = (ListView) home.findViewById(R.id.listaConversazioni);
        // Row 1 of the home list is the chat; the conversation screen started from the recorded
        // intent is resumed when the alarm fires.
        chats.performItemClick(null, 1, 1);
        start(ConversazioneActivity.class, shadowOf(home).getNextStartedActivity());

        fire();

        assertNull(shadowOf(notifications).getNotification(123));
        // Exactly one stored message shows the receiver and the open chat did not both add it.
        assertEquals(1, storedMessages());
        assertEquals("here I am", MessageDbHelper.getInstance(app).loadMessages(annaId).first.get(0).getText());
    }

    @Test
    public void replyActionOpensThatChatInFakeMode() throws Exception {
        save(addEvent(), "call me");
        fire();
        Notification notification = shadowOf(notifications).getNotification(123);

        // Sends the reply action's PendingIntent, then idles so the activity it starts is
        // recorded.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is cancelled once reply is used.
        assertNull(shadowOf(notifications).getNotification(123));
        Intent reopened = shadowOf(app).getNextStartedActivity();
        // Here con_pos carries the chat's id, not a list index as in the picker request.
        assertEquals(annaId, reopened.getIntExtra("con_pos", -1));
        // A home screen started with that intent goes straight on to start the conversation screen
        // for the chat.
        MainActivity fake = start(MainActivity.class, reopened);
        Intent chat = shadowOf(fake).getNextStartedActivity();
        assertEquals(ConversazioneActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(annaId, ((Conversation) chat.getSerializableExtra("con")).id.intValue());
    }
}
