/*
 * Plays status images full screen in a ViewPager, with one page per group of StatusEntry items,
 * each page showing a row of progress bars, an image and a date label; group -1 also gets a
 * seen-by panel and a menu. A Timer ticks every 20 ms and either fills the current bar or, after 4
 * s, calls advance, which steps within the group or hands off to moveGroup and selectGroup to
 * switch pages. Touch, reply dialogs, the popup menu and the slide-up panel pause and resume that
 * clock through pauseProgress and restartProgress. groupIndex, index and currentHolder are shared
 * by instantiateItem, the timer and the touch handler, and pages map to group keys with a +1
 * offset.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.ConversazioneActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.MessageEvent;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.StatusDatabase;
import f.industries.fakemessages.adapter.ChatListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class StatusPagerAdapter extends PagerAdapter
{
    /**
     * Long-press timer; a new one is made on each ACTION_DOWN because a cancelled Timer cannot be
     * scheduled again.
     */
    Timer timer;
    /**
     * Seen-by list of the group -1 status on screen; instantiateItem fills it from the first
     * status and advance replaces it on each step.
     */
    public ArrayList<StatusItem> statuses;
    /**
     * Per group key, the highest status index shown so far; -1 means none yet, and the value only
     * grows.
     */
    public HashMap<Integer, Integer> maxViewed;
    /**
     * Status lists keyed by group key; the TreeMap keeps key order, but page order comes from
     * pageToGroup.
     */
    public TreeMap<Integer, ArrayList<StatusEntry>> groups;

    /**
     * Views of the page being played; the timer and advance write into its progress bars, so it
     * has to match groupIndex.
     */
    StaViews currentHolder;
    /**
     * Views of each instantiated page, keyed by group key; selectGroup and advance look pages up
     * here.
     */
    private HashMap<Integer, StaViews> holders;
    private FullscreenStaActivity activity;
    private LayoutInflater inflater;
    private StatusCallback listener;
    /**
     * Key of the group being shown; -1 selects the branches with the seen-by panel and no reply
     * bar.
     */
    private int groupIndex;
    /**
     * Position of the shown status within the list of groupIndex.
     */
    private int index = 0;
    private Point screenSize;
    private String fallbackPath;
    /**
     * Width of the left strip where a tap goes back; e.g. a 1080 px wide screen gives 216 px.
     */
    private final int tapZone;
    private PageListener pageListener;
    private SlideUp slider;
    private ArrayList<Conversation> contacts;
    private boolean use24Hour;

    /**
     * Number of statuses per group key, the upper bound used by canMove.
     */
    private HashMap<Integer, Integer> groupSizes;
    /**
     * Group key + 1 to page number; the offset lets group -1 use key 0. E.g. groups 3 then 7 give
     * 4 to 0 and 8 to 1.
     */
    private HashMap<Integer, Integer> groupToPage;
    /**
     * Page number to group key + 1, the inverse of groupToPage; readers subtract 1 to get the key
     * back.
     */
    private HashMap<Integer, Integer> pageToGroup;

    /**
     * currentGroup and currentIndex pick the status to open at; currentGroup -1 opens group -1
     * alone as a single page, otherwise every other group gets a page and group -1 is left out.
     */
    public StatusPagerAdapter(FullscreenStaActivity activity, HashMap<Integer, ArrayList<StatusEntry>> groups, Point screenSize,
                              String fallbackPath, int currentGroup, int currentIndex, ArrayList<Conversation> contacts) {
        this.activity = activity;
        this.screenSize = screenSize;
        groupIndex = currentGroup;
        index = currentIndex;
        this.fallbackPath = fallbackPath;
        this.contacts = contacts;
        // Read once here and passed to every date label this adapter builds.
        use24Hour = DateFormat.is24HourFormat(this.activity.getApplicationContext());

        tapZone = screenSize.x / 5;

        maxViewed = new HashMap<>();
        holders = new HashMap<>();
        groupToPage = new HashMap<>();
        pageToGroup = new HashMap<>();
        groupSizes = new HashMap<>();


        int currentPage = 0;
        // Group -1 alone: page 0 maps to key 0, which is group -1 after the offset.
        if (currentGroup == -1) {
            this.groups = new TreeMap<>();
            this.groups.put(-1, groups.get(-1));
            int pages = this.groups.get(-1).size();
            groupSizes.put(-1, pages);
            groupToPage.put(0,0);
            pageToGroup.put(0,0);
        } else {
            this.groups = new TreeMap<>();
            final TreeMap<Integer, StatusEntry> converted = new TreeMap<>();
            for (Map.Entry<Integer, ArrayList<StatusEntry>> entry : groups.entrySet()) {
                if (entry.getKey() != -1) {
                    ArrayList<StatusEntry> infos = entry.getValue();
                    // Only the last entry of each group is used for sorting; its seen flag is set
                    // from StatusDatabase.isBeforeNow on its 24-hour time.
                    StatusEntry lastItem = infos.get(infos.size() - 1);
                    lastItem.seen = StatusDatabase.isBeforeNow(lastItem.formatTime(true));

                    converted.put(entry.getKey(), lastItem);
                    maxViewed.put(entry.getKey(), -1);
                }
            }
            // Page order follows the iteration order of the map sortByTime returns, while groups
            // stays keyed by id.
            TreeMap<Integer, StatusEntry> sorted = StatusDatabase.sortByTime(converted);

            for (Map.Entry<Integer, StatusEntry> entry : sorted.entrySet()) {
                if (entry.getKey() != -1) {
                    this.groups.put(entry.getKey(), groups.get(entry.getKey()));
                    int pages = this.groups.get(entry.getKey()).size();
                    groupSizes.put(entry.getKey(), pages);

                    // Pages are numbered 0, 1, 2 in that order, stored against group key + 1.
                    groupToPage.put(entry.getKey() + 1, currentPage);
                    pageToGroup.put(currentPage, entry.getKey() + 1);
                    currentPage++;
                }
            }
            // Only the group opened counts as viewed so far, up to the status it starts on.
            maxViewed.put(currentGroup, currentIndex);
            notifyDataSetChanged();
        }

        // Starts the auto-advance clock from zero for the first status shown.
        restartProgress(true);
    }

    /**
     * Fires 500 ms after a press starts: it pauses the progress and cancels its own timer so the
     * 50 ms period does not keep pausing.
     */
    class LongPressTask extends TimerTask
    {
        public void run() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        pauseProgress();
                        timer.cancel();
                    } catch(Exception e) {}

                }
            });
        }
    }

    /**
     * Converts density-independent pixels to pixels with the display metrics, e.g. 3 dp on a
     * 2.0-density screen is 6 px; used for the bar height.
     */
    public float dpToPx(int valueInDp) {
        Resources r = this.activity.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Drives ProgressTask every 20 ms; replaced on each restart, since a cancelled Timer cannot be
     * reused.
     */
    private Timer progressTimer;
    /**
     * progressStart is the uptime the current status counts from, pauseTime the uptime of the last
     * pause, and elapsed the last measured play time, written on the timer thread and read on the
     * UI thread.
     */
    long progressStart = 0;
    long pauseTime = 0;
    long elapsed = 0;
    class ProgressTask extends TimerTask
    {
        public void run() {
            elapsed = SystemClock.uptimeMillis() - progressStart;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // A status lasts 80 * 50 = 4000 ms. Progress is elapsed / 80, so it
                        // reaches the bar max of 50 at 4000 ms; e.g. 2000 ms gives 25, half the
                        // bar.
                        if (elapsed > 80 * 50) {
                            // advance resets progressStart so the next status starts at zero; with
                            // no next status or group the timer stops and the viewer closes.
                            if (!advance(true)) {
                                progressTimer.cancel();
                                activity.onBackPressed();
                            }
                        } else {
                            currentHolder.progressBars.get(index).setProgress(elapsed / 80.0F);
                        }
                    } catch(Exception e) {}

                }
            });
        }
    }
    /**
     * Records when play stopped so restartProgress(false) can subtract the paused span.
     */
    public void pauseProgress() {
        pauseTime = SystemClock.uptimeMillis();
        if (progressTimer != null)
            progressTimer.cancel();
    }
    private ProgressTask progressTask;
    /**
     * With start true the current status restarts from zero; with false it resumes by shifting
     * progressStart by the time since pauseProgress. E.g. started at 1000, paused at 3000 and
     * resumed at 5000: progressStart becomes 3000, so elapsed continues from 2000. Resuming
     * expects pauseProgress to have set pauseTime first.
     */
    public void restartProgress(boolean start) {
        if (progressTimer != null)
            progressTimer.cancel();

        if (start)
            progressStart = SystemClock.uptimeMillis();
        else {
            long paused = SystemClock.uptimeMillis() - pauseTime;
            progressStart += paused;
        }
        // Cleared so a stale pause time is not reused.
        pauseTime = 0;
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        // First tick runs at once, then every 20 ms.
        progressTimer.schedule(progressTask, 0, 20);
    }

    /**
     * Loads the image of the status at groupIndex and index, showing a warning icon until it
     * loads.
     */
    public void loadStatusImage(final ImageView view) {
        Glide.with(this.activity.getApplicationContext()).load(groups.get(groupIndex).get(index).getFilePath()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.warning_icon)).into(view);
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }
    public void setListener(StatusCallback mListener) {
        this.listener = mListener;
    }

    /**
     * Picks Today or Yesterday by time of day alone: both times are parsed as HH:mm onto the same
     * day, and a status later than now is taken as from the previous day. E.g. a status at 23:30
     * seen at 08:15 is Yesterday; an equal or unparsable time gives Today.
     */
    public static String getDateLabel(Context context, StatusItem item, boolean use24Hour) {
        String label = "";
        try {
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
            Date statusTime = parser.parse(item.getTimestamp(true));
            // Formatting now to HH:mm and parsing it back drops the date, so both Dates share the
            // same day.
            Date now = parser.parse(parser.format(Calendar.getInstance().getTime()));
            label = now.before(statusTime) ? context.getString(R.string.yesterday) : context.getString(R.string.today);
        } catch (Exception e) {
            label = context.getString(R.string.today);
        }
        return label + ", " + item.getTimestamp(use24Hour);
    }

    /**
     * Same rule as the StatusItem overload; the 24-hour form is used for parsing, the caller's
     * format only for the shown time.
     */
    public static String getDateLabel(Context context, StatusEntry item, boolean use24Hour) {
        String label;
        try {
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
            Date statusTime = parser.parse(item.formatTime(true));
            Date now = parser.parse(parser.format(Calendar.getInstance().getTime()));
            label = now.before(statusTime) ? context.getString(R.string.yesterday) : context.getString(R.string.today);
        } catch (Exception e) {
            label = context.getString(R.string.today);
        }
        return label + ", " + item.formatTime(use24Hour);
    }

    public interface StatusCallback
    {
    }

    /**
     * Opens the reply dialog over a status of groupId; selectedGroup is the id put into the posted
     * MessageEvent. Both a sent reply and a dismissal resume the paused progress.
     */
    public void showReplyDialog(Conversation conversation, final int groupId, final int selectedGroup)
    {
        ReplyFragmentDialog.ReplyListener listener = new ReplyFragmentDialog.ReplyListener() {
            @Override
            public void onReplySent(final Message message) {
                restartProgress(false);

                // The sent message is published on the EventBus together with the target id.
                MessageEvent event = new MessageEvent(
                    selectedGroup,
                    message
                );
                EventBus.getDefault().post(event);
                Toast.makeText(activity, R.string.done, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onDismissed() {
                restartProgress(false);
                Log.d("Reply", "Cancel");
            }
        };

        // Uses the shown status when no conversation is given or when the conversation is the
        // group playing now, else the first status. E.g. groupIndex 5, index 2 and conversation id
        // 5 give 2.
        int imageIndex = (conversation == null || groupIndex == conversation.id) ? index : 0;
        ReplyFragmentDialog.show(activity, conversation, groups.get(groupId).get(imageIndex), listener);
    }

    /**
     * Set when a popup item is chosen so the menu's dismiss does not also resume progress; cleared
     * when a menu opens.
     */
    boolean menuOpen = false;
    /**
     * Uptime of the last ACTION_DOWN, used to tell a tap from a hold.
     */
    private long touchDownTime = 0;

    /**
     * Handles the status image: a short tap moves one status back or forward, and a hold of over
     * 500 ms pauses until release.
     */
    private class ViewOnTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // If slider is open now, we shouldn't really do much with the view
            if (slider != null && slider.isVisible()) {
                slider.hide();
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                long elapsed = SystemClock.uptimeMillis() - touchDownTime;
                // A release after the 500 ms long press counts as the end of a hold, so progress
                // resumes instead of moving.
                if (elapsed > 500) {
                    restartProgress(false);
                    return true;
                }
                // A short tap cancels the pending long press before it can pause.
                timer.cancel();
                // Taps left of tapZone go back; e.g. with tapZone 216, a tap at x 100 goes back
                // and at x 500 goes forward.
                boolean forward = event.getX() < tapZone ? false : true;
                if (!advance(forward)) {
                    // Past the last status, a forward tap closes the viewer
                    if (forward) {
                        activity.onBackPressed();
                    } else {
                        return true;
                    }
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownTime = SystemClock.uptimeMillis();
                // Pause the progress if the press is held
                timer = new Timer();
                longPressTask = new LongPressTask();
                timer.schedule(longPressTask, 500, 50);
                // Consuming ACTION_DOWN is what makes Android deliver the later UP or CANCEL to
                // this listener.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // The pager took the touch for a swipe, so it is no hold
                timer.cancel();
            }
            return false;
        }
    }

    LongPressTask longPressTask;

    /**
     * Reports the page of groupIndex, converting the key with the +1 offset.
     */
    public void notifyPageSelected() {
        if (pageListener == null) {
            return;
        }

        pageListener.onPageChanged(groupToPage.get(groupIndex + 1));
    }

    /**
     * Switches to the group on selectedPage and restarts it at its first status; that page's views
     * must already be in holders.
     */
    public void selectGroup(int selectedPage) {
        // Get the group id from the page
        final int selectedId = pageToGroup.get(selectedPage) - 1;
        index = 0;
        groupIndex = selectedId;
        currentHolder = holders.get(selectedId);

        // All bars are emptied, since play restarts at index 0.
        for (RoundCornerProgressBar progressBar : currentHolder.progressBars) {
            progressBar.setProgress(0);
        }

        // Its first status is now shown, also when the page was left on a later one.
        if (maxViewed.get(selectedId) < 0) {
            maxViewed.put(selectedId, 0);
        }
        loadStatusImage(currentHolder.statusImage);
        currentHolder.dateText.setText(getDateLabel(activity.getApplicationContext(), groups.get(groupIndex).get(0), use24Hour));
    }

    /**
     * Moves one status within the current group and returns true, or at either end hands off to
     * moveGroup and returns its result; false means there is nowhere to go.
     */
    public boolean advance(boolean forward) {
        // Resetting the start time gives the next status its full 4000 ms.
        progressStart = SystemClock.uptimeMillis();
        if (!canMove(forward)) {
            return moveGroup(forward);
        }

        // Update current page
        currentHolder = holders.get(groupIndex);

        if (forward) {
            // Forward fills the bar being left (50 is the bar max) and empties the next; backward
            // empties the current and previous bars, so the previous status replays from zero.
            currentHolder.progressBars.get(index).setProgress(50);
            currentHolder.progressBars.get(index + 1).setProgress(0);
        } else {
            currentHolder.progressBars.get(index).setProgress(0);
            currentHolder.progressBars.get(index - 1).setProgress(0);
        }

        index = forward ? index + 1 : index - 1;

        // In group -1 each status has its own viewers, so the seen-by list and both counters are
        // rebuilt for the new index.
        if (groupIndex == -1) {
            statuses = groups.get(-1).get(index).getSeenBy();
            currentHolder.adapter = new StaSeenByAdapter(activity.getApplicationContext(), statuses, null);
            currentHolder.listView.setAdapter(currentHolder.adapter);
            currentHolder.countText.setText("" + statuses.size());
            currentHolder.viewCountText.setText("" + statuses.size());
        }

        // Only raised, never lowered: e.g. at 4, going back to 3 keeps 4.
        if ((groupIndex != -1) && (maxViewed.get(groupIndex) < index )) {
            maxViewed.put(groupIndex, index);
        }
        loadStatusImage(currentHolder.statusImage);
        currentHolder.dateText.setText(getDateLabel(activity.getApplicationContext(), groups.get(groupIndex).get(index), use24Hour));
        return true;
    }

    public boolean hideSlider() {
        if ((slider != null) && (slider.isVisible())) {
            slider.hide();
            return true;
        }

        return false;
    }

    /**
     * Switches to the neighbouring page. Group -1 has a single page, so it does not move; at the
     * first or last page there is no neighbour and false is returned, which callers treat as the
     * end of the viewer on a forward move.
     */
    public boolean moveGroup(boolean forward) {
        if (groupIndex == -1) {
            return false;
        }

        // The index reached in the group being left is recorded before leaving.
        if ((groupIndex != -1) && (maxViewed.get(groupIndex) < index )) {
            maxViewed.put(groupIndex, index);
        }

        // E.g. group 7 on page 1 is stored under key 8; forward gives page 2, and if pageToGroup
        // has no page 2 the move fails.
        int pageId = groupToPage.get(groupIndex + 1);
        pageId = forward ? pageId + 1 : pageId - 1;

        if (!pageToGroup.containsKey(pageId)) {
            return false;
        }

        selectGroup(pageId);

        if (pageListener != null) {
            pageListener.onPageChanged(pageId, forward);
        }

        return true;
    }

    /**
     * Forward needs a later status, e.g. size 3 lets index 0 and 1 move on but not 2; backward
     * needs index above 0.
     */
    public boolean canMove(boolean forward) {
        if (forward) {
            return index < groupSizes.get(groupIndex) - 1;
        }
        return index > 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object rlt) {
        container.removeView((RelativeLayout) rlt);
    }

    @Override
    public int getCount(){
        return groups.size();
    }

    /**
     * The two-argument form comes from moveGroup with the direction, the one-argument form from
     * notifyPageSelected.
     */
    public interface PageListener
    {
        void onPageChanged(int selectedPage, boolean forward);
        void onPageChanged(int selectedPage);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rlt = inflater.inflate(R.layout.layout_fullscreen_single_sta, container, false); // Inflate a new view
        final ImageView statusImage = rlt.findViewById(R.id.imgSta);
        // Page number to group key, undoing the +1 offset.
        final int groupId = pageToGroup.get(position) - 1;
        final int staCount = groups.get(pageToGroup.get(position) - 1).size();
        // Each bar gets an equal layout weight, e.g. 4 statuses give 0.25 each.
        float width = 1.f / staCount;
        final LinearLayout progressLayout = rlt.findViewById(R.id.lytProgress);
        TextView dateText = rlt.findViewById(R.id.txtStaDate);
        // Owner of the first status; when it is null the else branch below fills the page from
        // group -1.
        final Conversation conversation = groups.get(pageToGroup.get(position) - 1).get(0).getOwner();

        final StaViews views = new StaViews();
        final ArrayList<RoundCornerProgressBar> progressBars = new ArrayList<>();
        for (int i = 0; i < groups.get(groupId).size(); i ++) {
            RoundCornerProgressBar pb = new RoundCornerProgressBar(activity, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                (int) dpToPx(3),
                    width
            );
            pb.setLayoutParams(layoutParams);
            pb.setPadding(3, 0, 3, 0);
            pb.setMax(50);

            // Only the page of the group being opened shows bars up to index as full; other pages
            // start empty.
            pb.setProgress((conversation != null && (groupIndex == conversation.id) && (index >= i)) ? 100 : 0);

            pb.setProgressColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
            pb.setProgressBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.sta_bar_bg));
            progressLayout.addView(pb);

            progressBars.add(i, pb);
        }
        views.progressBars = progressBars;
        // owner is left unset while group -1 is shown.
        if (groupIndex != -1) {
            views.owner = conversation;
        }
        views.dateText = dateText;
        views.statusImage = statusImage;

        RelativeLayout lytReply = rlt.findViewById(R.id.lytReply);
        boolean avatarFound = false;

        // Every avatar, the default included, is circle-cropped and falls back to the default
        // avatar drawable.
        com.bumptech.glide.request.RequestOptions avatarOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .apply(new com.bumptech.glide.request.RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(activity.getApplicationContext())}));
        ImageView avatarImage = rlt.findViewById(R.id.imgStatusConvPhoto);
        // The owner's avatar comes from its picture path, and a page without an owner uses
        // fallbackPath; each is used only if that file exists.
        if (conversation != null) {
            if (conversation.getUserPictureUrl() != null && !conversation.getUserPictureUrl().isEmpty()) {
                File f = new File(conversation.getUserPictureUrl());
                if(f.exists() && f.isFile()) {
                    Glide.with(activity.getApplicationContext()).load(conversation.getUserPictureUrl()).apply(avatarOptions).into(avatarImage);
                    avatarFound = true;
                }
            }
            // groupIndex is read at tap time, so the event targets the group being played.
            lytReply.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v) {
                    pauseProgress();
                    showReplyDialog(conversation, groupId, groupIndex);
                }
            });
        } else {
            if (fallbackPath != null && !fallbackPath.isEmpty()) {
                File f = new File(fallbackPath);
                if(f.exists() && f.isFile()){
                    Glide.with(activity.getApplicationContext()).load(fallbackPath).apply(avatarOptions).into(avatarImage);
                    avatarFound = true;
                }
            }
            lytReply.setVisibility(View.GONE);
            RelativeLayout lytInfo = rlt.findViewById(R.id.lytInfo);
            lytInfo.setVisibility(View.VISIBLE);
            TextView txtVisualizzati = rlt.findViewById(R.id.txtVis);
            TextView seenByText = rlt.findViewById(R.id.seenBy);
            // Counts and list start from the first status of group -1; advance swaps them as the
            // index changes.
            statuses = groups.get(-1).get(0).getSeenBy();
            txtVisualizzati.setText(String.format(Locale.ENGLISH, "%d", statuses.size()));
            seenByText.setText(String.format(Locale.ENGLISH, "%d", statuses.size()));
            views.countText = seenByText;
            views.viewCountText = txtVisualizzati;

            LinearLayout slideView = rlt.findViewById(R.id.slideView);
            SlideUpBuilder builder = new SlideUpBuilder(slideView);
            // The panel starts hidden at the bottom of the page.
            this.slider = builder.withListeners(new SlideUp.Listener[]{new SlideUp.Listener.Events() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    // Opening the seen-by panel stops the timer. Hiding it restarts the current
                    // status from zero instead of resuming.
                    if (visibility == View.VISIBLE) {
                        pauseProgress();
                    } else if (visibility == View.GONE) {
                        restartProgress(true);
                    }
                }

                @Override
                public void onSlide(float v) {
                }
            }}).withStartGravity(Gravity.BOTTOM).withStartState(SlideUp.State.HIDDEN).build();

            // Tapping the views counter opens the seen-by panel, which pauses progress through its
            // listener.
            lytInfo.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v) {
                    if (!slider.isVisible()) {
                        slider.show();
                    }
                }
            });

            StaSeenByAdapter mAdapter;
            mAdapter = new StaSeenByAdapter(activity.getApplicationContext(), statuses, null);
            ListView lstSeen = rlt.findViewById(R.id.lstSeen);

            lstSeen.setAdapter(mAdapter);
            views.listView = lstSeen;
            views.adapter = mAdapter;

            ImageView dotsMenu = rlt.findViewById(R.id.imgDotsMenu);
            dotsMenu.setOnClickListener(new ImageView.OnClickListener()
            {
                public void onClick(View v)
                {
                    pauseProgress();

                    ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.AppTheme);
                    PopupMenu popup = new PopupMenu(ctw, v);
                    ConversazioneActivity.forcePopupIcons(popup);
                    popup.getMenuInflater().inflate(R.menu.fullscreen_sta_menu, popup.getMenu());
                    popup.show();
                    // Cleared on every open; an item click sets it so the following dismiss does
                    // not resume progress.
                    menuOpen = false;
                    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu popupMenu) {
                            // Dismissed without choosing an item, so play resumes from where it
                            // paused.
                            if (!menuOpen) {
                                menuOpen = true;
                                restartProgress(false);
                            }
                        }
                    });

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            menuOpen = true;

                            int id = item.getItemId();
                            if (id == R.id.staReply) {
                                pauseProgress();

                                // Only non-group conversations are offered as reply targets.
                                ArrayList<Conversation> list = new ArrayList<>();
                                for (Conversation contact : contacts) {
                                    if (!contact.isGroup()) {
                                        list.add(contact);
                                    }
                                }

                                final ChatListAdapter adapter = new ChatListAdapter(activity.getApplicationContext(), list);
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setIcon(R.drawable.ic_account_circle_black_24dp);
                                builder.setTitle(R.string.select_conversation);
                                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        restartProgress(false);
                                    }
                                });
                                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Conversation c = adapter.getChat(which);
                                        // No conversation is passed, so the reply uses the status
                                        // on screen and is addressed to the chosen contact's id;
                                        // the reply dialog's listener resumes progress.
                                        showReplyDialog(null, groupId, c.id);
                                    }
                                });
                                // Closing the picker with back or an outside touch also resumes
                                // progress.
                                builder.show().setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    public void onCancel(DialogInterface dialog) {
                                        restartProgress(false);
                                    }
                                });

                                pauseProgress();
                            }
                            return true;
                        }
                    });
                }
            });
        }
        // Registered here so advance, selectGroup and currentHolder can find this page's views.
        holders.put(groupId, views);
        // Without a usable picture file, the default avatar is loaded with the same circle crop.
        if (!avatarFound) {
            Glide.with(activity.getApplicationContext()).load(R.drawable.avatar).apply(avatarOptions).into(avatarImage);
        }
        EmojiTextView contactName = rlt.findViewById(R.id.txtStaUserName);
        // Emoji are drawn at 1.3 times the text size.
        contactName.setEmojiSize((int)(contactName.getTextSize()*1.3));
        if (conversation != null) {
            contactName.setText(conversation.getFriendName());
        }

        // The opened group's page shows the status at index, other pages their first status; e.g.
        // opened at group 5 index 2, only group 5's page shows entry 2.
        dateText.setText(getDateLabel(activity.getApplicationContext(), groups.get(groupId).get((conversation != null) && (groupIndex == conversation.id) ? index : 0), use24Hour));
        ImageView backImage = rlt.findViewById(R.id.imgStatusBack);
        backImage.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                activity.onBackPressed();
            }
        });

        // Picks the status the same way as the date label above.
        Glide.with(activity.getApplicationContext()).load(groups.get(groupId).get((conversation != null) && (groupIndex == conversation.id) ? index : 0).getFilePath()).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.warning_icon)).into(statusImage);

        statusImage.setOnTouchListener(new ViewOnTouchListener());

        // Refreshed after each page is built so the timer writes to the open group's views once
        // its page exists; before that holders.get returns null.
        currentHolder = holders.get(groupIndex);

        container.addView(rlt); // Add this view (with the layout inflated) to the view to display
        return rlt;
    }

    @Override
    public boolean isViewFromObject(View v, Object rlt){
        // ViewPager matches a page view to the object instantiateItem returned, which here is that
        // same view.
        return v == ((RelativeLayout) rlt);
    }  // Called by system to check if view is from the right RL inflated
}
