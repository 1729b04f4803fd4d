/*
 * Shows status entries full screen in a ViewPager. Its adapter is built from the sticky
 * StatusGroups event, the group index in the "pos" extra and a start item from "con_pos".
 * Scroll-state callbacks pause the adapter's progress while paging and restart it once idle, and a
 * page selected during a user swipe switches the adapter's group. Replies posted as MessageEvents
 * while the activity is resumed are stored in the database and collected per conversation id. Back
 * returns them, together with the adapter's maxViewed, as the activity result.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.MessageEvent;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.WhatsappManager.Sta.transformers.TiltPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullscreenStaActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    SharedPreferences prefs;
    private StatusPagerAdapter adapter;
    private ViewPager convViewPager;
    private int conversationPosition = -1;
    /**
     * Maps a group index to its status entries. The entry for conversationPosition must exist,
     * because onCreate calls size() on it when building the adapter.
     */
    private HashMap<Integer, ArrayList<StatusEntry>> conversations;
    public int currentGroup = -1;
    public int currentItem = 0;
    /**
     * Replies sent during this visit, keyed by conversation id and handed back in the result
     * intent.
     */
    private HashMap<Integer, ArrayList<Message>> replies;
    private MessageDbHelper dbHelper;
    /**
     * Previous pager scroll state; -1 until the first callback arrives.
     */
    int scrollState = -1;
    boolean userScrolling = false;
    boolean restartOnIdle = false;

    @Override
    public void onBackPressed() {
        // When hideSlider returns true, the press is consumed and the activity stays open, so a
        // further press is needed to leave.
        if (adapter.hideSlider()) {
            return;
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("dataConv", adapter.maxViewed);
        returnIntent.putExtra("dataReply", replies);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sta_fullscreen_view);
        prefs = getSharedPreferences("PREF", MODE_PRIVATE);
        dbHelper = MessageDbHelper.getInstance(getApplicationContext());
        replies = new HashMap<>();
        convViewPager = (ViewPager) findViewById(R.id.sta_pager);
        Display display = getWindowManager().getDefaultDisplay();
        Point dim = new Point();
        display.getSize(dim);
        int position = getIntent().getIntExtra("con_pos", 0);
        conversationPosition = getIntent().getIntExtra("pos", -1);
        conversations = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(StatusGroups.class).groups;
        ArrayList contacts = (ArrayList) getIntent().getSerializableExtra("conversa");
        // A negative start index becomes 0, and the constructor call also replaces an index past
        // the group's end with 0. For example, a group of 3 entries with con_pos 5 starts at item
        // 0.
        if (position < 0) {
            position = 0;
        }
        adapter = new StatusPagerAdapter(this, conversations, dim, prefs.getString("PROFILE_IMAGE", ""), conversationPosition, (conversations.get(conversationPosition).size() <= position) ? 0 : position, contacts);
        adapter.setListener(new StatusPagerAdapter.StatusCallback() {
        });
        convViewPager.setAdapter(adapter);
        convViewPager.setPageTransformer(true, new TiltPageTransformer());
        convViewPager.addOnPageChangeListener(this);
        // The adapter drives paging itself: the one-argument callback jumps without animation,
        // while the two-argument one animates and ignores the forward flag.
        adapter.setPageListener(new StatusPagerAdapter.PageListener() {
            @Override
            public void onPageChanged(int position) {
                convViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageChanged(int position, boolean forward) {
                convViewPager.setCurrentItem(position, true);
            }
        });
        adapter.notifyPageSelected();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory drops Glide's in-memory image cache and trims it completely before requesting
        // a collection.
        com.bumptech.glide.Glide.get(getApplicationContext()).clearMemory();
        com.bumptech.glide.Glide.get(getApplicationContext())
                .trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        Message message = event.message;
        // The insert runs inside a transaction. The returned row id is cast to int and stored as
        // the message id.
        dbHelper.getWritableDatabase().beginTransaction();
        message.setId((int) dbHelper.insertMessage(event.conversationId, message));
        dbHelper.getWritableDatabase().setTransactionSuccessful();
        dbHelper.getWritableDatabase().endTransaction();
        // The list for a conversation is created when its first reply arrives.
        if (!replies.containsKey(event.conversationId))
            replies.put(event.conversationId, new ArrayList<Message>());
        replies.get(event.conversationId).add(message);
    }

    /**
     * Status progress is paused for any drag or settle and restarted once scrolling is idle.
     * restartOnIdle is passed only once and then cleared.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            adapter.restartProgress(restartOnIdle);
            restartOnIdle = false;
        } else {
            adapter.pauseProgress();
        }
        // Only a drag turning into settling counts as a user swipe, and settling back to idle ends
        // it. An animated setCurrentItem from the adapter goes from idle straight to settling, so
        // userScrolling stays false and onPageSelected leaves the group alone.
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
            userScrolling = true;
        } else if (scrollState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
            userScrolling = false;
        }
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (userScrolling) {
            adapter.selectGroup(position);
            // The new contact's first status starts from zero once the swipe settles.
            restartOnIdle = true;
        }
    }

    @Override
    public void onPause() {
        // Paired with the register call in onResume, so replies are received only while the
        // activity is in the foreground.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onResume();
    }
}
