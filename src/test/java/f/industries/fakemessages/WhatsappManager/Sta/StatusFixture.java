package f.industries.fakemessages.WhatsappManager.Sta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.WhatsappManager.StatusDatabase;

/**
 * Shared setup of the status tests: conversations and statuses written through the app's own
 * stores, as the app's screens write them.
 */
public final class StatusFixture {

    private StatusFixture() {
    }

    /** The statuses of that conversation (-1: my own) as the store loads them, oldest first. */
    public static ArrayList<StatusEntry> stored(int convId) {
        ArrayList<Conversation> all = ConversationDbHelper.getInstance(app()).getConversations(MessageDbHelper.getInstance(app()));
        ArrayList<StatusEntry> found = StatusDatabase.getInstance(app()).loadStatuses(all).get(convId);
        return found == null ? new ArrayList<StatusEntry>() : found;
    }

    /** Sets the time picker shown last to minutesAgo minutes ago and confirms it. */
    public static void pickTime(int minutesAgo) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -minutesAgo);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
    }

    /** The home screen in fake mode, where the status tab lives. */
    public static MainActivity startFakeHome() {
        Intent intent = new Intent(app(), MainActivity.class).putExtra("fake_mode", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the view and returns the intent that the activity then sent for a result. */
    public static Intent tap(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * The intent as the system hands it to the other screen: extras written to a parcel and read
     * back, so the screens share no objects.
     */
    public static Intent handOver(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Starts the screen with the intent sent to it. */
    public static <T extends Activity> T start(Class<T> screen, Intent sent) {
        return Robolectric.buildActivity(screen, handOver(sent)).setup().get();
    }

    /** Hands the result of the finished screen to the screen that started it with the intent sent. */
    public static void returnResult(Activity finished, Activity caller, Intent sent) {
        shadowOf(caller).receiveResult(sent, shadowOf(finished).getResultCode(), handOver(shadowOf(finished).getResultIntent()));
    }

    /** All texts shown in the dialog. */
    public static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView)
            all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), all);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A single (non-group) conversation with the given read index; returns its id. */
    public static int addConversation(String name, int readStatus) {
        Conversation c = new Conversation();
        c.setFriendName(name);
        c.setReadStatus(readStatus);
        ConversationDbHelper store = ConversationDbHelper.getInstance(app());
        store.insertConversation(c, MessageDbHelper.getInstance(app()), 0);
        return store.getLastId();
    }

    /** A status of that conversation (-1: my own) posted minutesAgo minutes ago; returns its id. */
    public static int addStatus(int convId, int minutesAgo) {
        StatusEntry entry = new StatusEntry();
        entry.setContactId(convId);
        entry.setFilePath(new File(app().getCacheDir(), "sta_" + convId + "_" + minutesAgo + ".png").getPath());
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -minutesAgo);
        entry.setTime(time);
        StatusDatabase store = StatusDatabase.getInstance(app());
        store.insertStatus(entry);
        return store.getLastId(true);
    }

    /** Records that the conversation viewer saw my status statusId. */
    public static void addSeen(int viewer, int statusId) {
        StatusItem seen = new StatusItem();
        seen.setContact(new Conversation());
        seen.getContact().id = viewer;
        seen.setStatusId(statusId);
        seen.setTimestamp("00:00");
        StatusDatabase.getInstance(app()).insertSeen(seen);
    }
}
