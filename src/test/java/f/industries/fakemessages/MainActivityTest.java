/*
 * Robolectric tests of MainActivity, both as the launcher starts it and as the fake home started
 * with the fake_mode extra. setUp clears the stores and takes the shared database helpers, which
 * chat, message and status use to seed data before launch. launch sets the activity up and drains
 * the main looper so posted work is done before any assertion. next and started read the intent
 * the activity last started, while option, contextMenu and swipe drive the toolbar menu, the
 * long-press menu and touch gestures. Most tests call notFirstStart first, so the intro and tip
 * dialogs do not start or pop up over the screen under test.
 */
package f.industries.fakemessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import f.industries.fakemessages.Profile.mine.MyProfileActivity;
import f.industries.fakemessages.Schedule.ScheduleMainActivity;
import f.industries.fakemessages.Welcome.AppIntroActivity;
import f.industries.fakemessages.WhatsappManager.CallLog;
import f.industries.fakemessages.WhatsappManager.CallLogDatabase;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.WhatsappManager.QuickContactInfo;
import f.industries.fakemessages.WhatsappManager.Sta.StatusEntry;
import f.industries.fakemessages.WhatsappManager.StatusDatabase;
import f.industries.fakemessages.Widget.IconWidgetConfigureActivity;
import f.industries.fakemessages.group.GroupEntry;

/**
 * The home screen as the launcher starts it (the manifest's AnalyticsApplication), and the fake home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The "PREF" file in private mode, read by the activity, so values written here before launch
     * steer what it shows.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("PREF", Context.MODE_PRIVATE);
    private ConversationDbHelper chats;
    private MessageDbHelper messages;
    private GroupDbHelper groups;
    private StatusDatabase statuses;

    @Before
    public void setUp() throws Exception {
        // The stores are cleared before the helpers are fetched, so every test starts with no
        // conversations, messages, groups or statuses.
        FreshStores.reset();
        chats = ConversationDbHelper.getInstance(app);
        messages = MessageDbHelper.getInstance(app);
        groups = GroupDbHelper.getInstance(app);
        statuses = StatusDatabase.getInstance(app);
    }

    /** The one-off intro, tutorial and tip dialogs are taken as already seen. */
    private void notFirstStart() {
        // commit writes synchronously, so the launch that follows already reads these values.
        prefs.edit().putBoolean("f1rstStartPP", false).putBoolean("fab_new_conversation", true)
                .putString("VERSIONBETA", "1.9.2b").putBoolean("fkStart", true).putBoolean("dykshown", true).commit();
    }

    private MainActivity launch(Intent intent) {
        // setup drives the activity through create, start and resume; idling the main looper then
        // runs anything those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private MainActivity launch() {
        // The same ACTION_MAIN plus CATEGORY_LAUNCHER intent a home screen sends.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class));
    }

    /**
     * Stores a conversation with the given group flag and returns its id. This relies on getLastId
     * naming the row just inserted. In these tests 0 is a one-to-one chat, and the schedule test
     * treats 1 as not one-to-one.
     */
    private int chat(String name, int groupFlag) {
        Conversation conversation = new Conversation();
        conversation.setFriendName(name);
        chats.insertConversation(conversation, messages, groupFlag);
        return chats.getLastId();
    }

    /**
     * Author 0 is the user ("to Bea") and 1 the friend in a one-to-one chat; in a group the author
     * is the member's group entry id.
     */
    private void message(int conversationId, int author, String text) {
        Message message = new Message(Message.MessageType.TEXT);
        message.setText(text);
        message.setAuthor(author);
        messages.insertMessage(conversationId, message);
    }

    /**
     * Statuses get an empty file path, since only the contact and the time matter to the lists
     * under test.
     */
    private void status(int conversationId, Calendar time) {
        StatusEntry entry = new StatusEntry();
        entry.setContactId(conversationId);
        entry.setFilePath("");
        entry.setTime(time);
        statuses.insertStatus(entry);
    }

    private Conversation stored(int id) {
        // Null means no stored conversation has that id, as after a deletion.
        ArrayList<Conversation> found = chats.loadConversations(messages, id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The texts of one view id in the list's rows, top to bottom. */
    private static ArrayList<String> rows(ListView list, int textId) {
        // Reads only the rows the ListView has laid out, which covers every row for the few chats
        // these tests create.
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    private static ArrayList<String> names(Activity activity) {
        return rows((ListView) activity.findViewById(R.id.listaConversazioni), R.id.txtConvNome);
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent from its queue when reading it, so each call returns the
        // next one, or null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks an item of the toolbar's options menu, as a tap on it does. */
    private static void option(Activity activity, int id) {
        ((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static String started(Activity activity) {
        // Assumes an explicit intent was started; with none it throws instead of failing cleanly.
        return next(activity).getComponent().getClassName();
    }

    /** Long-presses the row and picks that entry of the context menu it opens. */
    private static void contextMenu(MainActivity activity, int row, int entry) {
        ListView list = activity.findViewById(R.id.listaConversazioni);
        // The long press opens the context menu as an AlertDialog, which only shows after the
        // looper is idled.
        list.getChildAt(row).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the entry by position; the second idle lets the work that choice posts finish
        // before the test reads the stores.
        menu.performItemClick(menu.getChildAt(entry), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(View view, float fromX, float toX) {
        // Sends down, move to the midpoint and up, 20 ms apart at height 300. For example 100 to
        // 600 passes 350 and is a rightward drag, while 600 to 100 is leftward.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void launcherShowsEmptyStateThenSavedChatAndOpensIntroOnFirstStartOnly() {
        // On a first start the empty-state text shows, the intro is started and the first-start
        // flag is written back as false.
        MainActivity first = launch();
        assertEquals(View.VISIBLE, first.findViewById(R.id.txtNoConversations).getVisibility());
        assertEquals(AppIntroActivity.class.getName(), started(first));
        assertFalse(prefs.getBoolean("f1rstStartPP", true));

        chat("Anna", 0);
        // The second launch finds the flag false and a stored chat, so the list shows it and
        // nothing is started.
        MainActivity second = launch();
        assertEquals(View.GONE, second.findViewById(R.id.txtNoConversations).getVisibility());
        assertEquals("[Anna]", names(second).toString());
        assertNull(next(second));
    }

    @Test
    public void fabNewChatIsStoredAndOpenedAsNew() {
        notFirstStart();
        chat("Anna", 0);
        MainActivity activity = launch();

        // The new chat is stored before it opens: with one existing chat it gets position 1, the
        // "nuovo" flag and group flag 0.
        activity.findViewById(R.id.action_new_chat).performClick();

        Intent opened = next(activity);
        assertEquals(ConversazioneActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("nuovo", false));
        assertEquals(1, opened.getIntExtra("con_pos", -1));
        assertEquals(0, stored(((Conversation) opened.getSerializableExtra("con")).id).getGroupFlag());
    }

    @Test
    public void fabNewGroupAsksTheTypeAndOpensTheNewGroup() {
        notFirstStart();
        MainActivity activity = launch();

        activity.findViewById(R.id.action_new_group).performClick();
        // The type picker has two entries; choosing the second stores a conversation with group
        // flag 2 and the default group name.
        ListView types = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(2, types.getAdapter().getCount());
        types.performItemClick(null, 1, 1);

        Intent opened = next(activity);
        assertTrue(opened.getBooleanExtra("nuovo", false));
        Conversation group = stored(((Conversation) opened.getSerializableExtra("con")).id);
        assertEquals(2, group.getGroupFlag());
        assertEquals(activity.getString(R.string.default_group_name), group.getFriendName());
    }

    @Test
    public void tappedChatOpensAndTheReturnedChatReplacesThatEntry() {
        notFirstStart();
        chat("Anna", 0);
        chat("Bea", 0);
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listaConversazioni);

        // Taps the second row, so the chat opens with position 1, "nuovo" false and no quick
        // action.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent opened = next(activity);
        assertEquals(ConversazioneActivity.class.getName(), opened.getComponent().getClassName());
        Conversation bea = (Conversation) opened.getSerializableExtra("con");
        assertEquals("Bea", bea.getFriendName());
        assertEquals(1, opened.getIntExtra("con_pos", -1));
        assertFalse(opened.getBooleanExtra("nuovo", true));
        assertEquals(QuickContactInfo.ContactAction.NONE.ordinal(), opened.getIntExtra("azione", -1));

        bea.setFriendName("Bella");
        // The returned "con" and "con_pos" extras overwrite the row at that position, so the
        // renamed chat replaces the second entry in place.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK,
                new Intent().putExtra("con", bea).putExtra("con_pos", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Anna, Bella]", names(activity).toString());
    }

    @Test
    public void avatarOpensQuickContactWhoseButtonsOpenTheChatWithThatAction() {
        notFirstStart();
        chat("Anna", 0);
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listaConversazioni);
        int[] buttons = {R.id.btnSendMessage, R.id.btnCall, R.id.btnVideoCall, R.id.btnInfo};
        QuickContactInfo.ContactAction[] actions = {QuickContactInfo.ContactAction.SEND_MESSAGE,
                QuickContactInfo.ContactAction.CALL_USER, QuickContactInfo.ContactAction.VIDEOCALL_USER,
                QuickContactInfo.ContactAction.USER_INFO};

        // Each pass reopens the quick contact dialog, because every button closes it before
        // opening the chat with its own action ordinal.
        for (int i = 0; i < buttons.length; i++) {
            list.getChildAt(0).findViewById(R.id.imgConvFoto).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog quick = ShadowDialog.getLatestDialog();
            assertEquals("Anna", ((TextView) quick.findViewById(R.id.txtUsername)).getText().toString());
            quick.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent opened = next(activity);
            assertEquals(ConversazioneActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(actions[i].ordinal(), opened.getIntExtra("azione", -1));
            assertFalse(quick.isShowing());
        }
    }

    @Test
    public void longPressMarksAllTicksGreyThenBlue() {
        notFirstStart();
        int anna = chat("Anna", 0);
        message(anna, 0, "Hi");
        MainActivity activity = launch();

        // Context entry 0 sets the message's ticks to 1 and entry 1 to 2, the grey and blue ticks
        // of the test name.
        contextMenu(activity, 0, 0);
        assertEquals(1, stored(anna).messages.get(0).getTicks());
        contextMenu(activity, 0, 1);
        assertEquals(2, stored(anna).messages.get(0).getTicks());
    }

    @Test
    public void longPressDeleteRemovesOnlyThatContactsRowsAndTheListShowsItGone() {
        notFirstStart();
        int anna = chat("Anna", 0);
        int bea = chat("Bea", 0);
        int team = chat("Team", 2);
        // The first member entry gets id 1, the same author value as a friend's message in a
        // one-to-one chat. Deletion must tell the two apart, which the checks on the second
        // contact's chats confirm.
        int annaInTeam = groups.insertGroupEntry(team, new GroupEntry(0, "Anna", "#ffffff", anna));
        int beaInTeam = groups.insertGroupEntry(team, new GroupEntry(0, "Bea", "#ffffff", bea));
        assertEquals(1, annaInTeam); // the same value as a friend's message in a one-to-one chat
        message(anna, 1, "from Anna");
        message(bea, 1, "from Bea");
        message(bea, 0, "to Bea");
        message(team, annaInTeam, "Anna in the team");
        message(team, beaInTeam, "Bea in the team");
        status(anna, Calendar.getInstance());
        status(bea, Calendar.getInstance());
        MainActivity activity = launch();

        // Entry 2 deletes the first row's contact.
        contextMenu(activity, 0, 2);

        assertEquals("[Bea, Team]", names(activity).toString());
        // The deleted contact's conversation and messages are gone, but the other contact's two
        // one-to-one messages survive, author 1 included.
        assertNull(stored(anna));
        assertTrue(messages.loadMessages(anna).first.isEmpty());
        assertEquals(2, stored(bea).messages.size());
        // In the group only the deleted contact's message and member entry go, and the other
        // member's message remains.
        assertEquals(1, stored(team).messages.size());
        assertEquals("Bea in the team", stored(team).messages.get(0).getText());
        assertEquals(1, groups.loadGroup(team).members.size());
        ArrayList<Conversation> left = new ArrayList<>();
        left.add(stored(bea));
        // loadStatuses is keyed by conversation id; only the remaining contact's status is left.
        assertEquals(1, statuses.loadStatuses(left).size());
        assertTrue(statuses.loadStatuses(left).containsKey(bea));
    }

    @Test
    public void optionsMenuOpensProfileSettingsFakeLauncherAndFakeMode() {
        notFirstStart();
        MainActivity activity = launch();

        // Each started call takes its intent off the queue, so the next option's check sees only
        // its own start.
        option(activity, R.id.actionMyProfile);
        assertEquals(MyProfileActivity.class.getName(), started(activity));
        option(activity, R.id.actionSettings);
        assertEquals(SettingsActivity.class.getName(), started(activity));
        option(activity, R.id.actionFakeLauncher);
        assertEquals(IconWidgetConfigureActivity.class.getName(), started(activity));

        // Fake mode restarts MainActivity itself, flagged by the fake_mode extra.
        option(activity, R.id.actionFakeMode);
        Intent fake = next(activity);
        assertEquals(MainActivity.class.getName(), fake.getComponent().getClassName());
        assertTrue(fake.getBooleanExtra("fake_mode", false));
        // The fake home started this way takes its title from the saved fake app name.
        prefs.edit().putString("fkappname", "WhatsUp").commit();
        assertEquals("WhatsUp", launch(fake).getActionBar().getTitle().toString());
    }

    @Test
    public void scheduleWarnsWithoutOneToOneChatElseOpensWithTheChats() {
        notFirstStart();
        // The only chat has group flag 1, so no one-to-one chat exists: scheduling starts nothing
        // and shows a dialog.
        chat("Team", 1);
        MainActivity activity = launch();

        option(activity, R.id.actionSchedule);
        assertNull(next(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Adds a one-to-one chat through the FAB and consumes its start. The schedule then opens
        // with convlist holding both conversations, the group included.
        activity.findViewById(R.id.action_new_chat).performClick();
        next(activity);
        option(activity, R.id.actionSchedule);
        Intent schedule = next(activity);
        assertEquals(ScheduleMainActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) schedule.getSerializableExtra("convlist")).size());
    }

    @Test
    public void drawerItemsOpenAboutAndTheirLinks() {
        notFirstStart();
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer's item views sit in the first child of nav_view; the test expects seven.
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildAt(0);
        assertEquals(7, items.getChildCount());

        String[] expected = {"play.google.com/store/apps/details", Intent.ACTION_CHOOSER, AboutActivity.class.getName(),
                "twitter://", "play.google.com/store/apps/dev", "translate-site", "feedback.userreport.com"};
        // The drawer is reopened on every pass, since each item closes it after starting its
        // activity.
        for (int i = 0; i < expected.length; i++) {
            drawer.openDrawer(Gravity.START);
            items.getChildAt(i).performClick();
            Intent started = next(activity);
            // Explicit intents are identified by class name, VIEW intents by their data, and any
            // other intent, such as the share chooser, by its action.
            String seen = started.getComponent() != null ? started.getComponent().getClassName()
                    : Intent.ACTION_VIEW.equals(started.getAction()) ? started.getDataString() : started.getAction();
            assertTrue(seen, seen.contains(expected[i]));
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void fakeHomeSwitchesTabsByButtonsAndSwipesShowingOneListAtATime() {
        notFirstStart();
        // fake_name sets the title of a fake home started this way.
        MainActivity activity = launch(new Intent(app, MainActivity.class).putExtra("fake_mode", true)
                .putExtra("fake_name", "Chatty"));
        assertEquals("Chatty", activity.getActionBar().getTitle().toString());
        View chatsList = activity.findViewById(R.id.listaConversazioni);
        View statusTab = activity.findViewById(R.id.lytStati);
        View callsList = activity.findViewById(R.id.listaChiamate);
        View[] tabs = {chatsList, statusTab, callsList};

        int[] shown = new int[5];
        // Trace: the calls button shows calls (2), a rightward swipe on calls goes to status (1)
        // and a leftward swipe on status back to calls (2). The chats button then shows chats (0)
        // and the status button status (1).
        activity.findViewById(R.id.btnCalls).performClick();
        shown[0] = visibleOne(tabs);
        swipe(callsList, 100, 600);
        shown[1] = visibleOne(tabs);
        swipe(statusTab, 600, 100);
        shown[2] = visibleOne(tabs);
        activity.findViewById(R.id.btnChats).performClick();
        shown[3] = visibleOne(tabs);
        activity.findViewById(R.id.btnStatus).performClick();
        shown[4] = visibleOne(tabs);
        assertEquals("[2, 1, 2, 0, 1]", java.util.Arrays.toString(shown));
    }

    /** The index of the only visible view; fails when not exactly one is. */
    private static int visibleOne(View[] views) {
        // Returns -1 when none is visible, which fails the comparison with the expected index.
        int visible = -1;
        for (int i = 0; i < views.length; i++)
            if (views[i].getVisibility() == View.VISIBLE) {
                assertEquals(-1, visible);
                visible = i;
            }
        return visible;
    }

    @Test
    public void fakeHomeListsCallsAndEveryContactsStatus() {
        notFirstStart();
        int anna = chat("Anna", 0);
        int bea = chat("Bea", 0);
        // One incoming call for the first contact, plus a status for each contact at the same
        // instant an hour back.
        CallLog call = new CallLog();
        call.conversationId = anna;
        call.direction = CallLog.CallDirection.INCOMING;
        call.time = Calendar.getInstance();
        call.duration = "00:10";
        CallLogDatabase.getInstance(app).insertCall(call);
        Calendar sameMinute = Calendar.getInstance();
        sameMinute.add(Calendar.HOUR_OF_DAY, -1);
        status(anna, sameMinute);
        status(bea, sameMinute);

        MainActivity activity = launch(new Intent(app, MainActivity.class).putExtra("fake_mode", true));

        activity.findViewById(R.id.btnCalls).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Anna]", rows((ListView) activity.findViewById(R.id.listaChiamate), R.id.txtConvNome).toString());
        // Two contacts whose statuses share a minute get a row each.
        ViewGroup fresh = activity.findViewById(R.id.lytNewSta);
        ViewGroup viewed = activity.findViewById(R.id.lytOldSta);
        // Only the total is checked, as which section each row lands in depends on its viewed
        // state.
        assertEquals(2, fresh.getChildCount() + viewed.getChildCount());

        // A call made from a chat opened here is listed once the chat is left.
        ListView chats = activity.findViewById(R.id.listaConversazioni);
        // The same CallLog object is inserted again with the second contact's id. The calls list
        // shows the new call only after the chat's result comes back, when the count becomes 2.
        chats.performItemClick(chats.getChildAt(1), 1, 1);
        Intent opened = next(activity);
        call.conversationId = bea;
        CallLogDatabase.getInstance(app).insertCall(call);
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK,
                new Intent().putExtra("con", opened.getSerializableExtra("con")).putExtra("con_pos", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.listaChiamate)).getAdapter().getCount());
    }

    @Test
    public void shortcutWithChatIdOpensThatChatOverTheFakeHome() {
        notFirstStart();
        chat("Anna", 0);
        int bea = chat("Bea", 0);

        // "con_pos" carries a conversation id here. The activity builds the fake home and opens
        // that chat, passing its list position 1 onward.
        MainActivity activity = launch(new Intent(app, MainActivity.class).putExtra("con_pos", bea));

        assertNotNull(activity.findViewById(R.id.btnChats));
        Intent opened = next(activity);
        assertEquals(ConversazioneActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Bea", ((Conversation) opened.getSerializableExtra("con")).getFriendName());
        assertEquals(1, opened.getIntExtra("con_pos", -1));
    }
}
