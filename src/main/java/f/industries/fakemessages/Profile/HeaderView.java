/*
 * A profile header that shows a name and a last-seen line as emoji-capable text, with its child
 * views bound by ButterKnife once inflated.
 */
package f.industries.fakemessages.Profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.R;

public class HeaderView extends LinearLayout {
    @BindView(R.id.nameProfile)
    EmojiTextView name;
    @BindView(R.id.lastSeenProfile)
    EmojiTextView lastSeen;

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setNameAndLastSeen(String nameText, String lastSeenText){
        name.setText(nameText);
        lastSeen.setText(lastSeenText);
        // Hides the last-seen line when its text equals the hide_last_seen string. Nothing here
        // makes it visible again, and a null lastSeenText throws NullPointerException.
        if(lastSeenText.equals(getResources().getText(R.string.hide_last_seen)))
            lastSeen.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must happen here, after the children exist; before this the fields are null and
        // the setters would throw.
        ButterKnife.bind(this);
        // Emoji are drawn 1.3 times the text size, cut to int: 40 px text gives 52 px emoji.
        name.setEmojiSize((int) (name.getTextSize()*1.3));
        lastSeen.setEmojiSize((int) (lastSeen.getTextSize()*1.3));
    }

    public void setTextSize(float size){
        // size is taken in pixels, not scaled units.
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        name.setEmojiSize((int) (name.getTextSize()*1.3));
        // Setting the same text again passes it through setText with the new emoji size; only name
        // is resized, and lastSeen keeps its size.
        name.setText(name.getText()+"");
    }
}
