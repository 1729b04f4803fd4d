/*
 * Draws one status row: a rotating segmented ring, a round thumbnail, a name and a time label.
 * Every constructor inflates layout_sta_row into the row and looks up its views, so bind can be
 * called as soon as the row is created. bind shows the last entry of the list it gets, or the
 * default avatar for a contact with no statuses.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.Conversation;

import java.util.ArrayList;

public class StatusRow extends RelativeLayout {
    private ArrayList<StatusEntry> statuses;
    private int index;
    private CircleProgressView progressView;
    private ImageView thumbnail;
    private EmojiTextView nameView;
    private TextView timeView;
    /**
     * Public so the owner can attach a click handler, as rebuildFriendRows does with a confirm
     * dialog.
     */
    public ImageView deleteButton;

    private void initViews() {
        inflate(getContext(), R.layout.layout_sta_row, this);

        progressView = (CircleProgressView) findViewById(R.id.circleSta);
        thumbnail = (ImageView) findViewById(R.id.imgSta);
        nameView = (EmojiTextView) findViewById(R.id.txtStaName);
        timeView = (TextView) findViewById(R.id.txtStaWhen);
        deleteButton = (ImageView) findViewById(R.id.btnDeleteSta);

        // The ring starts rotating as soon as the row is built, independent of bind.
        RotateAnimation r = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.rotate_sta);
        progressView.startAnimation(r);
    }

    public void showDeleteButton() {
        deleteButton.setVisibility(VISIBLE);
    }

    public void bind(ArrayList<StatusEntry> statuses, int selected, boolean use24Hour) {
        // Same as the four-argument form with no contact, so an empty list leaves the row
        // unchanged.
        bind(statuses, selected, use24Hour, null);
    }

    public void bind(ArrayList<StatusEntry> statuses, int selected, boolean use24Hour, Conversation contact) {
        this.statuses = statuses;

        index = selected;

        // With statuses, the ring has one block per status and fills index + 1 blocks. For
        // example, 4 statuses with selected 1 fill 2 of 4, and selected -1 fills none.
        int statusesCount = statuses.size();
        if (statuses.size() > 0) {
            // The last entry of the list supplies the picture, name and time.
            StatusEntry toShow = statuses.get(statuses.size() - 1);

            progressView.setMaxValue(statusesCount);
            progressView.setValue(index + 1);
            progressView.setBlockCount(statusesCount);

            // The thumbnail is circle-cropped and shows the warning icon while loading. The memory
            // cache is skipped, so each bind decodes the file again.
            com.bumptech.glide.request.RequestOptions overlay = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(R.drawable.warning_icon)
                    .e().skipMemoryCache(true)
                    .apply(new com.bumptech.glide.request.RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(getContext())}));

            // thumbnail(0.2f) first shows a load at 20 percent of the target size.
            Glide.with(getContext()).load(toShow.getFilePath())
                    .apply(overlay)
                    .thumbnail(0.2f)
                    .into(thumbnail);

            // The name comes from the status owner, not from the contact argument.
            nameView.setText(toShow.getOwner().getFriendName());
            timeView.setText(StatusPagerAdapter.getDateLabel(getContext(), toShow, use24Hour));
        }
        else if (contact != null) {
            // With no statuses but a contact, one full block and the default avatar mark a contact
            // without a status.
            progressView.setMaxValue(1);
            progressView.setValue(1);
            progressView.setBlockCount(1);

            com.bumptech.glide.request.RequestOptions overlay = new com.bumptech.glide.request.RequestOptions()
                    .e()
                    .apply(new com.bumptech.glide.request.RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(getContext())}));

            Glide.with(getContext()).load(R.drawable.avatar)
                    .apply(overlay)
                    .into(thumbnail);

            nameView.setText(contact.getFriendName());
            // With no status there is no time, so a dash is shown.
            timeView.setText("-");
        }
    }

    public StatusRow(Context context) {
        super(context);
        initViews();
    }

    public StatusRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StatusRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
