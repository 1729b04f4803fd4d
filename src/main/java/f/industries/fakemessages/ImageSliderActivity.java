/*
 * Builds one pager page per key, looking each message up in the messages map. On every page change
 * it sets the action bar title to the author's name and the time line to the message's formatted
 * time. Author names come from the conversation, or for groups from the sticky ChatSession and
 * contact list. A single VideoView over the pager serves every video page, and closeVideo stops it
 * on completion, Back and pause.
 */
package f.industries.fakemessages;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.group.ChatSession;
import f.industries.fakemessages.group.GroupEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages through a chat's images and videos. "con_pos" holds the keys of "con" in display order and
 * "MSg" is the key to open first. Opened from the profile picture ("prefImaShittyCoder"), the
 * title is the contact's name and no time is shown. A video page shows its first frame, and its
 * play button plays it over the pager until it ends or Back is pressed.
 */
public class ImageSliderActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    ViewPager pager;
    TextView timeText;
    View videoLayout;
    VideoView videoView;
    ArrayList<Integer> keys;
    HashMap<Integer, Message> messages;
    Conversation conversation;
    ChatSession groupMembers;
    ArrayList<Conversation> contacts;
    boolean profileMode;
    boolean is24Hour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        pager = (ViewPager) findViewById(R.id.sliderPager);
        timeText = (TextView) findViewById(R.id.txtSliderTime);
        videoLayout = findViewById(R.id.lytSliderVideo);
        videoView = (VideoView) findViewById(R.id.sliderVideo);

        keys = (ArrayList<Integer>) getIntent().getSerializableExtra("con_pos");
        messages = (HashMap<Integer, Message>) getIntent().getSerializableExtra("con");
        // The conversation comes under ConversazioneActivity.SHOW_DOTS_KEY, because "con" here
        // holds the messages.
        conversation = (Conversation) getIntent().getSerializableExtra(ConversazioneActivity.SHOW_DOTS_KEY);
        profileMode = getIntent().getBooleanExtra("prefImaShittyCoder", false);
        // Read once, so a clock-format change while the screen is open shows only after it is
        // reopened.
        is24Hour = DateFormat.is24HourFormat(this);
        // Only group chats post their members before opening the slider.
        if (conversation.isGroup()) {
            // For one-to-one chats both stay null, and getAuthorName returns before it would read
            // them.
            groupMembers = EventBus.getDefault().getStickyEvent(ChatSession.class);
            contacts = EventBus.getDefault().getStickyEvent(ArrayList.class);
        }

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                closeVideo();
            }
        });

        pager.setAdapter(new SliderAdapter());
        // A key not in the list makes indexOf return -1, clamped to the first page. With keys [4,
        // 9, 12] and "MSg" 9, the pager opens at page 1.
        int start = Math.max(0, keys.indexOf(getIntent().getIntExtra("MSg", 0)));
        pager.setCurrentItem(start, false);
        // The listener is added after the jump and onPageSelected is called by hand, so the first
        // title and time are set once.
        pager.addOnPageChangeListener(this);
        onPageSelected(start);
    }

    @Override
    public void onBackPressed() {
        // While a video is showing, Back closes it instead of leaving the screen.
        if (videoLayout.getVisibility() == View.VISIBLE) {
            closeVideo();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped on pause, so the video does not keep playing behind another screen.
        closeVideo();
    }

    void closeVideo() {
        // stopPlayback releases the player, which is why each play click sets the path again.
        videoView.stopPlayback();
        videoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes keys, and that key indexes the messages map.
        Message message = messages.get(keys.get(position));
        getSupportActionBar().setTitle(getAuthorName(message));
        timeText.setText(profileMode ? "" : message.getFormattedTime(is24Hour));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * "You" for my messages (author 0), the member for a group, otherwise the contact.
     */
    String getAuthorName(Message message) {
        if (profileMode)
            return conversation.getFriendName();
        if (message.getAuthor() == 0)
            return getString(R.string.you);
        if (!conversation.isGroup())
            return conversation.getFriendName();
        // A missing ChatSession and an author who is not a member both fall to the NOT FOUND!
        // label.
        GroupEntry entry = groupMembers == null ? null : groupMembers.getMember(message.getAuthor());
        if (entry == null)
            return "NOT FOUND!";
        // Flag 2 members are other conversations, named by their own contact.
        if (conversation.getGroupFlag() == 2) {
            if (contacts != null)
                for (Conversation c : contacts)
                    if (c.id != null && c.id == entry.userId)
                        return c.getFriendName();
            return "NOT FOUND!";
        }
        // Groups with any flag other than 2 use the entry's own stored name.
        return entry.name;
    }

    class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching; the page is added to the container below and returned as
            // the page's key object.
            View page = LayoutInflater.from(ImageSliderActivity.this).inflate(R.layout.image_slider_page, container, false);
            ImageView image = page.findViewById(R.id.imgSliderPage);
            ImageView play = page.findViewById(R.id.btnSliderPlay);
            final Message message = messages.get(keys.get(position));
            // A null or empty media path shows the default avatar in place of the media.
            if (message.getMediaPath() == null || message.getMediaPath().isEmpty())
                Glide.with(ImageSliderActivity.this).load(R.drawable.avatar).into(image);
            else
                Glide.with(ImageSliderActivity.this).load(message.getMediaPath()).into(image);
            if (message.type == Message.MessageType.VIDEO) {
                play.setVisibility(View.VISIBLE);
                // message is final, so each button plays its own page's file, not the current
                // page's.
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoLayout.setVisibility(View.VISIBLE);
                        videoView.setVideoPath(message.getMediaPath());
                        videoView.start();
                    }
                });
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view itself, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, because instantiateItem returns the view as its key.
            return view == object;
        }
    }
}
