/*
 * Every test starts from reset stores holding one conversation, Anna, and a proximity sensor
 * registered with the shadow sensor manager. A call intent is obtained the way the app produces
 * one: by clicking a chat menu item, or by running the schedule receiver on a marshalled CALL
 * event. ChiamataActivity is built from that intent, and the test checks the visible controls, the
 * vibrator shadow and the rows in CallLogDatabase. Calls from the chat start connected and log as
 * outgoing. Scheduled calls ring until answered or declined and log as incoming. Each ended call
 * leaves exactly one row.
 */
package f.industries.fakemessages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

import f.industries.fakemessages.Schedule.ScheduleBroadcastReceiver;
import f.industries.fakemessages.Schedule.ScheduledEvent;
import f.industries.fakemessages.Utils.ParcelableUtil;
import f.industries.fakemessages.WhatsappManager.CallLog;
import f.industries.fakemessages.WhatsappManager.CallLogDatabase;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;

/**
 * The fake call screen, started with the intents the chat (call / video call menu items) and the
 * schedule's CALL alarm send, and the call log rows each call leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class ChiamataActivityTest {

    private Application app;
    /**
     * The conversation as read back from the database, so it carries the id the insert assigned;
     * every helper builds its intents and events from it.
     */
    private Conversation anna;
    /**
     * Registered in setUp so the call screen finds a proximity sensor to listen to when it starts.
     */
    private Sensor proximity;
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        // Runs before any helper is fetched, so every getInstance below works on the store this
        // call prepares.
        FreshStores.reset();
        // ChiamataActivity replaces the process-wide handler; it is put back after each test.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(proximity);

        Conversation c = new Conversation();
        c.setFriendName("Anna");
        MessageDbHelper messages = MessageDbHelper.getInstance(app);
        // Group flag 0 stores a one-to-one chat; reading the list back gives the conversation its
        // database id.
        ConversationDbHelper.getInstance(app).insertConversation(c, messages, 0);
        anna = ConversationDbHelper.getInstance(app).getConversations(messages).get(0);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    private ConversazioneActivity chat() {
        // con_pos 0 is Anna's place as the only stored conversation.
        return Robolectric.buildActivity(ConversazioneActivity.class,
                new Intent(app, ConversazioneActivity.class).putExtra("con", anna).putExtra("con_pos", 0)).setup().get();
    }

    /** The intent a chat's menu item starts. */
    private Intent fromChat(int menuItem) {
        ConversazioneActivity chat = chat();
        // Runs the chat's options-menu handler; the shadow records the started intent instead of
        // opening a screen.
        shadowOf(chat).clickMenuItem(menuItem);
        return shadowOf(chat).getNextStartedActivity();
    }

    /** The intent a scheduled CALL event starts when its alarm fires. */
    private Intent scheduled() {
        ScheduledEvent event = new ScheduledEvent();
        event.id = 1;
        event.conversationId = anna.id;
        event.conversation = anna;
        event.text = "";
        event.time = Calendar.getInstance();
        event.eventType = ScheduledEvent.EventType.CALL;
        event.triggerType = ScheduledEvent.TriggerType.TIME;
        // The event travels as marshalled bytes under con, the way an alarm delivers it, and the
        // receiver is called directly.
        new ScheduleBroadcastReceiver().onReceive(app,
                new Intent(app, ScheduleBroadcastReceiver.class).putExtra("con", ParcelableUtil.marshall(event)));
        // The receiver starts the call from the application context, so the intent is read from
        // the application's shadow and not an activity's.
        return shadowOf(app).getNextStartedActivity();
    }

    private ChiamataActivity call(Intent intent) {
        return Robolectric.buildActivity(ChiamataActivity.class, intent).setup().get();
    }

    private List<CallLog> calls() {
        // loadCalls resolves log rows against the conversations it is given; only Anna exists
        // here.
        return CallLogDatabase.getInstance(app).loadCalls(new ArrayList<>(Collections.singletonList(anna)));
    }

    /**
     * Asserts exactly one row, so an ended call that logs twice or not at all fails here.
     */
    private CallLog onlyCall() {
        List<CallLog> calls = calls();
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    private static int visibility(ChiamataActivity call, int id) {
        return call.findViewById(id).getVisibility();
    }

    private ShadowVibrator vibrator() {
        return shadowOf(app.getSystemService(Vibrator.class));
    }

    @Test
    public void aVoiceCallFromTheChatIsLoggedAsOutgoingWhenEnded() {
        Intent intent = fromChat(R.id.menu_conv_call);
        assertEquals(ChiamataActivity.class.getName(), intent.getComponent().getClassName());
        // The default is true, so this fails both when the extra is missing and when it is true.
        assertFalse(intent.getBooleanExtra("videocall", true));

        ChiamataActivity call = call(intent);
        assertEquals("Anna", ((TextView) call.findViewById(R.id.txtCallName)).getText().toString());
        assertEquals(View.GONE, visibility(call, R.id.lytAnswer));
        assertEquals(View.VISIBLE, visibility(call, R.id.btnEndFakeCall));
        // A voice call keeps the camera preview hidden.
        assertEquals(View.GONE, visibility(call, R.id.camera_view));

        call.findViewById(R.id.btnEndFakeCall).performClick();
        assertTrue(call.isFinishing());
        CallLog log = onlyCall();
        assertEquals(CallLog.CallDirection.OUTGOING, log.direction);
        assertFalse(log.missed);
        // Ended at once, before the one-second timer could tick, so the stored duration is zero.
        assertEquals("00:00", log.duration);
    }

    @Test
    public void aVideoCallNeedsTheCameraAndShowsItsView() {
        ConversazioneActivity chat = chat();
        shadowOf(chat).clickMenuItem(R.id.menu_conv_vcall);
        // Request code 7 is the chat's camera request; the only intent started so far is the
        // system permission prompt, and no call intent follows it yet.
        assertEquals(7, shadowOf(chat).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction());
        assertNull(shadowOf(chat).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Grants in the shadow and then delivers the result by hand, as the system callback would,
        // after which the chat starts the video call intent.
        chat.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("videocall", false));

        ChiamataActivity call = call(intent);
        // In a video call the camera view replaces the caller image and the small avatar is shown.
        assertEquals(View.VISIBLE, visibility(call, R.id.camera_view));
        assertEquals(View.GONE, visibility(call, R.id.imgCallerImage));
        assertEquals(View.VISIBLE, visibility(call, R.id.imgVCallAvatar));
        assertEquals(1.0f, call.findViewById(R.id.btnMute).getAlpha(), 0);

        call.findViewById(R.id.btnEndFakeCall).performClick();
        CallLog log = onlyCall();
        assertEquals(CallLog.CallDirection.OUTGOING, log.direction);
        assertFalse(log.missed);
    }

    @Test
    public void aScheduledCallRingsAndDecliningLogsOneMissedCall() {
        ChiamataActivity call = call(scheduled());
        assertEquals("Anna", ((TextView) call.findViewById(R.id.txtCallName)).getText().toString());
        assertEquals(View.VISIBLE, visibility(call, R.id.lytAnswer));
        assertEquals(View.GONE, visibility(call, R.id.btnEndFakeCall));
        assertEquals(View.VISIBLE, visibility(call, R.id.imgVCallAvatar));
        // The activity's own pattern with repeat index 0, so the vibration loops from the start
        // until it is cancelled.
        assertArrayEquals(ChiamataActivity.vibratePattern, vibrator().getPattern());
        assertEquals(0, vibrator().getRepeat());
        assertFalse(vibrator().isCancelled());
        // Nothing is logged while the phone still rings.
        assertTrue(calls().isEmpty());

        call.findViewById(R.id.callBtnDecline).performClick();
        assertTrue(call.isFinishing());
        // Declining cancels the vibration as well as finishing the screen.
        assertTrue(vibrator().isCancelled());
        CallLog log = onlyCall();
        assertEquals(CallLog.CallDirection.INCOMING, log.direction);
        // A declined incoming call is stored as missed.
        assertTrue(log.missed);
    }

    @Test
    public void answeringStartsTheTimerAndEndingLogsAnIncomingCall() throws Exception {
        ChiamataActivity call = call(scheduled());
        call.findViewById(R.id.callBtnAnswer).performClick();
        assertEquals(View.GONE, visibility(call, R.id.lytAnswer));
        assertEquals(View.VISIBLE, visibility(call, R.id.btnEndFakeCall));
        assertEquals(View.VISIBLE, visibility(call, R.id.btnMute));
        assertEquals(View.VISIBLE, visibility(call, R.id.btnLoudspeaker));
        assertEquals(View.GONE, visibility(call, R.id.imgVCallAvatar));
        // Answering stops the ringing vibration.
        assertTrue(vibrator().isCancelled());

        // The duration timer ticks on its own thread from the moment of answering.
        TextView duration = call.findViewById(R.id.txtFakeCallDuration);
        // Polls up to 50 times at 40 ms, about two seconds, idling the main looper each round so
        // updates posted to it are applied.
        for (int i = 0; i < 50 && !duration.getText().toString().matches("\\d\\d:\\d\\d"); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The text matches mm:ss only after a tick has run; the assertion message shows the text
        // actually seen.
        assertTrue(duration.getText().toString(), duration.getText().toString().matches("\\d\\d:\\d\\d"));

        call.findViewById(R.id.btnEndFakeCall).performClick();
        CallLog log = onlyCall();
        assertEquals(CallLog.CallDirection.INCOMING, log.direction);
        assertFalse(log.missed);
        assertTrue(log.duration.matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void anEndedCallsDurationStopsTicking() throws Exception {
        // Keeps the controller so the activity can be taken through pause, stop and destroy after
        // the call ends.
        ActivityController<ChiamataActivity> controller = Robolectric.buildActivity(ChiamataActivity.class, scheduled()).setup();
        controller.get().findViewById(R.id.callBtnAnswer).performClick();
        // Lets the timer run for part of a second before the call is ended.
        Thread.sleep(300);
        controller.get().findViewById(R.id.btnEndFakeCall).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        TextView duration = controller.get().findViewById(R.id.txtFakeCallDuration);
        // Blanked after teardown, so any later tick would write a non-empty value and fail the
        // check below.
        duration.setText("");

        // Past the next one-second tick.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", duration.getText().toString());
    }

    /** The call screen's handler leaves an error on any thread to the handler set before it, which ends the app. */
    @Test
    public void anUncaughtExceptionStillReachesTheDefaultHandler() throws Exception {
        List<Throwable> seen = new ArrayList<>();
        // Installed before the call screen starts, so the handler the screen installs sees this
        // one as the handler set before it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> seen.add(error));
        call(fromChat(R.id.menu_conv_call));

        // A new thread with no handler of its own passes its exception to the process-wide default
        // handler.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();

        // The error thrown on that thread reaches the handler set before the call screen.
        assertEquals("boom", seen.get(0).getMessage());
    }

    @Test
    public void theProximitySensorBlanksTheScreenOnlyOnceTheCallIsConnected() {
        ChiamataActivity call = call(scheduled());
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // A distance of 0 reads as near; before answering, the overlay stays hidden anyway.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        assertEquals(View.GONE, visibility(call, R.id.overlayChiamata));

        call.findViewById(R.id.callBtnAnswer).performClick();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        // Near while connected: the black overlay covers the screen and the call view is hidden.
        assertEquals(View.VISIBLE, visibility(call, R.id.overlayChiamata));
        assertEquals(View.GONE, visibility(call, R.id.chimataView));

        // A distance of 5 reads as far and brings the call view back.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5}).build());
        assertEquals(View.GONE, visibility(call, R.id.overlayChiamata));
        assertEquals(View.VISIBLE, visibility(call, R.id.chimataView));
    }

    @Test
    public void theFakeHomeCallsTabShowsTheCallsNewestFirstWithTheirArrows() {
        // Three calls in this order: a declined scheduled call, an answered scheduled call, then
        // an outgoing call from the chat; the list shows them newest first.
        call(scheduled()).findViewById(R.id.callBtnDecline).performClick();
        ChiamataActivity answered = call(scheduled());
        answered.findViewById(R.id.callBtnAnswer).performClick();
        answered.findViewById(R.id.btnEndFakeCall).performClick();
        call(fromChat(R.id.menu_conv_call)).findViewById(R.id.btnEndFakeCall).performClick();

        // fake_mode true opens the home screen variant that has the calls tab.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("fake_mode", true)).setup().get();
        home.findViewById(R.id.btnCalls).performClick();
        ListView list = home.findViewById(R.id.listaChiamate);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One row per call, with no header or footer counted.
        assertEquals(3, list.getAdapter().getCount());

        int normal = app.getColor(R.color.call_arrow_normal);
        int missed = app.getColor(R.color.call_arrow_missed);
        assertArrow(list, 0, 0, normal);     // outgoing
        assertArrow(list, 1, 180, normal);   // answered incoming
        assertArrow(list, 2, 180, missed);   // declined incoming
    }

    private static void assertArrow(ListView list, int position, float rotation, int color) {
        // A null convertView makes the adapter inflate a fresh row, whatever the list has laid
        // out.
        View row = list.getAdapter().getView(position, null, list);
        ImageView arrow = row.findViewById(R.id.stato_lettura);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.txtConvNome)).getText().toString());
        // Rotation 0 is the outgoing arrow and 180 turns it round for incoming.
        assertEquals(rotation, arrow.getRotation(), 0);
        // The tint is compared as an SRC_ATOP filter of the expected colour; missed calls use
        // their own colour.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP), arrow.getColorFilter());
    }
}
