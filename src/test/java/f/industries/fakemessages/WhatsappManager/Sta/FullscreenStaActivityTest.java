/*
 * Robolectric tests that drive the fullscreen status viewer the way the fake home opens it. Each
 * test resets the stores and seeds two contacts with statuses. It then taps a home row or "My
 * status", keeps the intent the home sent, and starts the viewer with that intent. Helpers advance
 * the main looper and the pager's scroller to play statuses, read which page and date label are
 * shown, send synthetic touches and swipes, and unpack the viewer's result intent. Some tests hand
 * that result back to the home and check its rows and the stored read state.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import f.industries.fakemessages.FreshStores;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addConversation;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addSeen;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addStatus;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;

/**
 * The viewer, started with the intent the fake home sends when a status row or "My status" is
 * tapped. Anna has two statuses (the newest contact, first page), Bruno one (second page).
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenStaActivityTest {

    /**
     * Conversation ids returned by addConversation. The other fields are filled by openRow or
     * openFromHome, so a test must call one of them before any helper that reads the viewer.
     */
    private int anna;
    private int bruno;
    private MainActivity home;
    private Intent sent;
    private FullscreenStaActivity viewer;

    @Before
    public void setUp() throws Exception {
        // Empties the shared stores before seeding, so ids and counts from an earlier test don't
        // leak into this one.
        FreshStores.reset();
        // Seen state -1 puts both contacts among the home's new-status rows; the first test checks
        // they leave that list once viewed.
        anna = addConversation("Anna", -1);
        bruno = addConversation("Bruno", -1);
        // The second number orders statuses by age, and a larger value is older. Anna's newest
        // status, at 0, is newer than Bruno's at 10, so Anna gets page 0. Within Anna, the status
        // at 5 is index 0 and plays before the one at 0.
        addStatus(anna, 5);
        addStatus(anna, 0);
        addStatus(bruno, 10);
    }

    /** Taps the view on the home and starts the viewer with the intent that was sent. */
    private void openFromHome(View tapped) {
        // The home's click handler builds and returns the intent; the viewer is started from
        // exactly that intent, as on a device.
        sent = StatusFixture.tap(home, tapped);
        viewer = StatusFixture.start(FullscreenStaActivity.class, sent);
    }

    private void openRow(String name) {
        home = StatusFixture.startFakeHome();
        LinearLayout rows = home.findViewById(R.id.lytNewSta);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matches on the displayed name, and only among rows under lytNewSta.
            if (((TextView) rows.getChildAt(i).findViewById(R.id.txtStaName)).getText().toString().equals(name)) {
                openFromHome(rows.getChildAt(i));
                return;
            }
        }
        // Reached when no unseen row carries that name, for example after the contact was marked
        // seen.
        throw new AssertionError("no row " + name);
    }

    /**
     * Lets the status clock run on by ms, then idles the main thread while the progress timer (a
     * thread ticking every 20 ms) reports the new time. The host draws no frames, so the pager's
     * page animation is stepped here as each frame would.
     */
    private void play(long ms) {
        // Moves the looper clock forward, running every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // The progress timer is a real thread, so a quarter second of wall time lets it post its
        // ticks. Each pass drains the posted work and steps the pager's scroll animation.
        long end = System.nanoTime() + 250_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pager().computeScroll();
        }
    }

    private ViewPager pager() {
        return viewer.findViewById(R.id.sta_pager);
    }

    /** The page scrolled into view. */
    private int page() {
        // Assumes pages as wide as the pager with no margin. For example, scrollX 1080 with width
        // 1080 gives page 1.
        return pager().getScrollX() / pager().getWidth();
    }

    /** A view of the page currently shown. */
    private View onPage(int id) {
        ViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The child whose left edge equals the scroll offset is the one in view; off-screen
            // pages kept by the pager are skipped.
            if (page.getLeft() == pager.getScrollX())
                return page.findViewById(id);
        }
        throw new AssertionError("no current page");
    }

    private String label(int convId, int index) {
        // Reads the sticky StatusGroups event, indexed by conversation id and then by status
        // index. It formats the date with the adapter's own helper and 24-hour setting, so the
        // expected text needs no hard-coded time.
        StatusEntry entry = EventBus.getDefault().getStickyEvent(StatusGroups.class).groups.get(convId).get(index);
        return StatusPagerAdapter.getDateLabel(app(), entry, DateFormat.is24HourFormat(app()));
    }

    private String shownDate() {
        return ((TextView) onPage(R.id.txtStaDate)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private HashMap<Integer, Integer> viewedResult() {
        // The result is only checked once the viewer has finished with RESULT_OK. "dataConv" maps
        // a conversation id to the furthest status index viewed.
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        return (HashMap<Integer, Integer>) shadowOf(viewer).getResultIntent().getSerializableExtra("dataConv");
    }

    private static MotionEvent touch(int action, float x, long downTime) {
        // All touches sit at y = 100; passing the same downTime to DOWN and UP ties them into one
        // gesture.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 100, 0);
    }

    @Test
    public void statusesPlayInTurnAndTheFurthestViewedGoesBackToTheHome() {
        openRow("Anna");
        // "pos" carries the tapped conversation id and "con_pos" its page, which is 0 for Anna as
        // the newest contact.
        assertEquals(anna, sent.getIntExtra("pos", 0));
        assertEquals(0, sent.getIntExtra("con_pos", -1));
        assertEquals(0, page());
        assertEquals(label(anna, 0), shownDate());

        // 4100 ms of clock moves on to Anna's second status while the pager stays on her page.
        play(4100);
        assertEquals(0, page());
        assertEquals(label(anna, 1), shownDate());

        play(4100);
        // After Anna's last status the pager scrolls to Bruno; the extra second lets that page
        // animation settle.
        play(1000);
        assertEquals(1, page());
        assertEquals("Bruno", ((TextView) onPage(R.id.txtStaUserName)).getText().toString());

        // Bruno has a single status, so its end closes the viewer with a result.
        play(4100);
        HashMap<Integer, Integer> viewed = viewedResult();
        // Anna reached index 1 of her two statuses and Bruno index 0 of his one.
        assertEquals(Integer.valueOf(1), viewed.get(anna));
        assertEquals(Integer.valueOf(0), viewed.get(bruno));

        // With both contacts fully viewed, the home moves both rows from new to old and stores
        // Anna's read status as 1.
        StatusFixture.returnResult(viewer, home, sent);
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.lytNewSta)).getChildCount());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.lytOldSta)).getChildCount());
        assertEquals(1, ConversationDbHelper.getInstance(app()).loadConversations(MessageDbHelper.getInstance(app()), anna).get(0).getReadStatus());
    }

    @Test
    public void onlyTheContactsShownAreReturnedAsViewed() {
        openRow("Anna");
        // Leaving at once records only Anna's first status. Bruno, never shown, comes back as -1.
        viewer.onBackPressed();

        HashMap<Integer, Integer> viewed = viewedResult();
        assertEquals(Integer.valueOf(0), viewed.get(anna));
        assertEquals(Integer.valueOf(-1), viewed.get(bruno));

        StatusFixture.returnResult(viewer, home, sent);
        // Anna saw one of two statuses, so both contacts stay among the new rows.
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.lytNewSta)).getChildCount());
    }

    @Test
    public void tapsMoveBackAndForthAcrossContacts() {
        openRow("Anna");
        View image = onPage(R.id.imgSta);
        // A tap 10 px from the right edge steps forward; the later tap at x = 5 steps back.
        float right = pager().getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, right, down));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, right, down));
        assertEquals(label(anna, 1), shownDate());
        // A second forward tap passes Anna's last status and moves the pager to Bruno.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, right, down));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, right, down));
        play(1000);
        assertEquals(1, page());

        // The page changed, so the image view must be looked up again on the new page.
        image = onPage(R.id.imgSta);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, down));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, down));
        play(1000);
        // Stepping back from Bruno's first status returns to Anna, starting again at her index 0.
        assertEquals(0, page());
        assertEquals(label(anna, 0), shownDate());
    }

    @Test
    public void holdingPausesAndReleasingResumesTheSameStatus() throws Exception {
        openRow("Anna");
        View image = onPage(R.id.imgSta);
        float right = pager().getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, right, down));
        // Real time past the long-press delay makes the touch a hold. Released as a tap on the
        // right, it would step to index 1 and fail the next check.
        Thread.sleep(700);
        play(600);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, right, down));
        // Releasing the hold resumes the same status rather than advancing.
        assertEquals(label(anna, 0), shownDate());

        play(3000);
        assertEquals(label(anna, 0), shownDate());
        // Further play does move on to Anna's second status.
        play(1500);
        assertEquals(label(anna, 1), shownDate());
    }

    /** Drags the pager a page's width to the left (towards the next contact) or to the right. */
    private void swipe(boolean toNext) {
        ViewPager pager = pager();
        long down = SystemClock.uptimeMillis();
        // A tenth of the pager's width per move, negative when dragging left towards the next
        // contact.
        float step = (toNext ? -1 : 1) * pager.getWidth() / 10f;
        // The drag starts 20 px from the edge it moves away from, so the whole drag stays inside
        // the pager.
        float x = toNext ? pager.getWidth() - 20 : 20;
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, down));
        // Nine moves of a tenth each drag 90% of the width before release.
        for (int i = 0; i < 9; i++) {
            x += step;
            // Advancing the clock between moves gives the pager elapsed time to measure the drag
            // against.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, down));
        }
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, down));
        // Lets the pager settle onto the new page.
        play(500);
    }

    @Test
    public void aSwipeStartsTheOtherContactFromItsBeginningAndPlaysOn() throws Exception {
        openRow("Anna");
        // Three seconds into Anna's first status, then a swipe to Bruno.
        play(3000);
        swipe(true);
        assertEquals(1, page());
        // Past the long-press time of the swipe's touch
        Thread.sleep(700);
        // Bruno's only status is not yet over after 1500 ms, so he started from the beginning.
        play(1500);
        assertFalse(viewer.isFinishing());

        swipe(false);
        // Swiping back lands on Anna's first status again, not where she was left.
        assertEquals(0, page());
        assertEquals(label(anna, 0), shownDate());
        Thread.sleep(700);
        // Playback carries on normally after the swipe, reaching Anna's second status.
        play(4100);
        assertEquals(label(anna, 1), shownDate());

        viewer.onBackPressed();
        HashMap<Integer, Integer> viewed = viewedResult();
        // The furthest statuses reached are kept across swipes: Anna 1, Bruno 0.
        assertEquals(Integer.valueOf(1), viewed.get(anna));
        assertEquals(Integer.valueOf(0), viewed.get(bruno));
    }

    /** The status shown first is a real picture, so the reply's preview decodes it under the start's graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReplyIsStoredInTheChatOfTheContactShown() throws Exception {
        // Writes a real 8×8 PNG at the path of Anna's first status, so the reply dialog's preview
        // has a picture to decode.
        try (FileOutputStream out = new FileOutputStream(StatusFixture.stored(anna).get(0).getFilePath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openRow("Anna");
        onPage(R.id.lytReply).performClick();
        // Idling lets the reply dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, reply.findViewById(R.id.replyPreview).getVisibility());
        ((TextView) reply.findViewById(R.id.messageEditText)).setText("Nice!");
        reply.findViewById(R.id.btnInviaMessaggio).performClick();

        ArrayList<Message> stored = MessageDbHelper.getInstance(app()).loadMessages(anna).first;
        assertEquals(1, stored.size());
        assertEquals("Nice!", stored.get(0).getText());
        // A reply to a contact's status is stored with author 0; the reply to my own status in the
        // last test is stored with author 1.
        assertEquals(0, stored.get(0).getAuthor());
        // The reply lands only in the chat of the contact on screen.
        assertEquals(0, MessageDbHelper.getInstance(app()).loadMessages(bruno).first.size());

        viewer.onBackPressed();
        // Replies also go back in the result under "dataReply", keyed by conversation id.
        @SuppressWarnings("unchecked")
        HashMap<Integer, ArrayList<Message>> replies = (HashMap<Integer, ArrayList<Message>>)
                shadowOf(viewer).getResultIntent().getSerializableExtra("dataReply");
        assertEquals("Nice!", replies.get(anna).get(0).getText());
    }

    @Test
    public void myStatusShowsWhoSawItAndAReplyGoesToTheChosenChat() {
        // Conversation -1 holds my own statuses. addStatus returns the new status id, which
        // addSeen uses to list Anna as a viewer.
        addSeen(anna, addStatus(-1, 1));
        home = StatusFixture.startFakeHome();
        openFromHome(home.findViewById(R.id.lytMySta));
        // "pos" is -1 when "My status" is opened.
        assertEquals(-1, sent.getIntExtra("pos", 0));
        // My own status has no reply bar, and txtVis shows the viewer count.
        assertEquals(View.GONE, onPage(R.id.lytReply).getVisibility());
        assertEquals("1", ((TextView) onPage(R.id.txtVis)).getText().toString());

        // The info button opens the slide panel listing who saw the status.
        onPage(R.id.lytInfo).performClick();
        assertEquals(View.VISIBLE, onPage(R.id.slideView).getVisibility());
        assertEquals(1, ((ListView) onPage(R.id.lstSeen)).getAdapter().getCount());
        // Even after 5000 ms of clock and a back press, the viewer keeps running while the panel
        // is open.
        play(5000);
        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());

        onPage(R.id.imgDotsMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's reply item asks which chat should receive the reply.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.staReply));
        ListView contacts = (ListView) shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Position 1 in the contact list picks Bruno, as the stored message below confirms.
        contacts.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.messageEditText)).setText("Thanks");
        reply.findViewById(R.id.btnInviaMessaggio).performClick();

        ArrayList<Message> stored = MessageDbHelper.getInstance(app()).loadMessages(bruno).first;
        assertEquals(1, stored.size());
        assertEquals("Thanks", stored.get(0).getText());
        assertEquals(1, stored.get(0).getAuthor());
    }
}
