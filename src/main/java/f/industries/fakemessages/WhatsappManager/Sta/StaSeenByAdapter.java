/*
 * Shows each StatusItem as a row with the contact's avatar, name and seen time. When the adapter
 * is built with a MyStaSeenByEditActivity, each row also gets buttons to delete it or change its
 * time. Rows are reused through a ViewHolder kept in the view's tag. The adapter never changes the
 * list itself: delete calls activity.removeSeenBy, and a time change sets the item's timestamp and
 * calls activity.saveSeenBy, which stores and re-sorts. With a null activity both buttons are
 * hidden and the rows are read-only.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.load.Transformation;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.Sta.Manager.MyStaSeenByEditActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class StaSeenByAdapter extends ArrayAdapter<StatusItem> {
    /**
     * Read once at construction and used only for the time label; the picker below always opens in
     * 24-hour mode.
     */
    boolean is24Hour;
    /**
     * May be null; that case hides the edit and delete buttons.
     */
    MyStaSeenByEditActivity activity;

    public StaSeenByAdapter(Context context, ArrayList<StatusItem> items, MyStaSeenByEditActivity activity) {
        super(context, 0, items);
        is24Hour = DateFormat.is24HourFormat(getContext());
        this.activity = activity;
    }

    public View buildRowView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated and its views looked up once; a reused row gets them back from its
        // tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_sta_seen_row, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.imgSta);
            holder.nameText = (EmojiTextView) convertView.findViewById(R.id.txtStaName);
            holder.timeText = (TextView) convertView.findViewById(R.id.txtStaWhen);
            holder.editTimeButton = (ImageView) convertView.findViewById(R.id.btnEditTime);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btnDeleteSta);
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Emoji are drawn at 1.3 times the text size: 40px text gives 52px emoji.
        holder.nameText.setEmojiSize((int) (holder.nameText.getTextSize() * 1.3));
        final StatusItem item = getItem(position);
        holder.nameText.setText(item.getContact().getFriendName());
        holder.timeText.setText(StatusPagerAdapter.getDateLabel(getContext(), item, is24Hour));

        // The avatar shows a placeholder while loading and is cropped to a circle.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.avatar).g()
                .apply(new com.bumptech.glide.request.RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(getContext())}));

        com.bumptech.glide.Glide.with(getContext()).load(item.getContact().getUserPictureUrl()).apply(options).into(holder.avatar);

        if (activity != null) {
            // Listeners are set again on every bind because a reused view may still hold listeners
            // for another position; each one captures the item for this position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.removeSeenBy(item);
                }
            });
            holder.editTimeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Use the current time as the default values for the picker
                    final Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);

                    // The picker opens at the stored time when getTimestamp(true) splits into two
                    // numbers, so "08:45" gives 8 and 45. Null, a single field or non-numeric text
                    // falls back to the current time.
                    try {
                        String[] time = item.getTimestamp(true).split(":");
                        hour = Integer.parseInt(time[0]);
                        minute = Integer.parseInt(time[1]);

                    } catch (Exception ignored) {
                    }
                    // Create a new instance of TimePickerDialog and show it
                    new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minuteFinal) {
                            // Builds a zero-padded "HH:mm" string, so 9 and 5 give "09:05"; it
                            // becomes the item's timestamp before saveSeenBy stores it.
                            String msgTime = "";
                            msgTime += hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
                            msgTime += ":";
                            msgTime += minuteFinal < 10 ? "0" + minuteFinal : "" + minuteFinal;


                            item.setTimestamp(msgTime);
                            activity.saveSeenBy(item);
                        }
                    }, hour, minute, true).show();
                }
            });
        } else {
            // Without an activity no listeners are set, and both buttons are hidden.
            holder.editTimeButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildRowView(position, convertView, parent);
    }

    /**
     * Caches a row's views so a reused row skips findViewById.
     */
    private class ViewHolder {
        public ImageView avatar, editTimeButton, deleteButton;
        public TextView timeText;
        public EmojiTextView nameText;
    }

}
