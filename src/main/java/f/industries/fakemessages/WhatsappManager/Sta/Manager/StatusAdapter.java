/*
 * Each row shows the status picture cropped to a circle by Glide, a label and the date label from
 * StatusPagerAdapter. Rows are recycled through a ViewHolder kept in the view's tag. On each bind
 * the row's button listeners are replaced by ones bound to the status at that position. Editing
 * the time changes hour and minute on a copy of the status Calendar and passes the status to
 * updateStatus of whichever activity is set.
 */
package f.industries.fakemessages.WhatsappManager.Sta.Manager;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.Sta.StaManagerActivity;
import f.industries.fakemessages.WhatsappManager.Sta.StatusEntry;
import f.industries.fakemessages.WhatsappManager.Sta.StatusPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * List adapter for the statuses being edited. Exactly one of manager (own statuses, the row shows
 * how many saw it) and friendEditor (one contact's statuses, the row shows the contact) is set,
 * and the row's edit-time and delete buttons report to that one. Row clicks are left to the list.
 */
public class StatusAdapter extends ArrayAdapter<StatusEntry> {
    /**
     * Read once in the constructor; a later change of the system setting shows only in a new
     * adapter.
     */
    boolean is24Hour;
    /**
     * Checked first in every branch, so if both were set the manager would win.
     */
    StaManagerActivity manager;
    StaFriendEditActivity friendEditor;

    public StatusAdapter(Context context, ArrayList<StatusEntry> items, StaManagerActivity manager, StaFriendEditActivity friendEditor) {
        // Resource 0 is never used, because getView inflates its own rows.
        super(context, 0, items);
        is24Hour = DateFormat.is24HourFormat(getContext());
        this.manager = manager;
        this.friendEditor = friendEditor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false: the list adds the row itself, with layout params taken from
            // the parent.
            convertView = inflater.inflate(R.layout.layout_sta_manager_row, parent, false);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.imgSta);
            holder.nameText = (EmojiTextView) convertView.findViewById(R.id.txtStaName);
            holder.timeText = (TextView) convertView.findViewById(R.id.txtStaWhen);
            holder.editTimeButton = (ImageView) convertView.findViewById(R.id.btnEditTime);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btnDeleteSta);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below act on this row's status.
        final StatusEntry entry = getItem(position);

        if (manager != null) {
            // The count of viewers fills the format string, e.g. 3 for three entries in
            // getSeenBy().
            holder.nameText.setText(getContext().getString(R.string.sta_seen_by, entry.getSeenBy().size()));
        } else {
            // Relies on every status of a contact carrying its owner.
            holder.nameText.setText(entry.getOwner().getFriendName());
        }
        holder.timeText.setText(StatusPagerAdapter.getDateLabel(getContext(), entry, is24Hour));

        // The warning icon shows while the picture loads.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.warning_icon)
                .apply(new com.bumptech.glide.request.RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(getContext())}));
        Glide.with(getContext()).load(entry.getFilePath()).apply(options).into(holder.thumbnail);

        // New listeners on every bind, so a recycled row never acts on the status it showed
        // before.
        holder.editTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts at the status time; only hour and minute change.
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Cloned so the status's own Calendar changes only through setTime. The
                        // day, seconds and milliseconds are kept: 14:05 on a day, set to 09:30,
                        // becomes 09:30 on that same day.
                        Calendar time = (Calendar) entry.getTime().clone();
                        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        time.set(Calendar.MINUTE, minute);
                        entry.setTime(time);

                        // Both activities store the entry, re-sort the list and redraw it.
                        if (manager != null) {
                            manager.updateStatus(entry);
                        } else {
                            friendEditor.updateStatus(entry);
                        }
                    }
                }, entry.getTime().get(Calendar.HOUR_OF_DAY), entry.getTime().get(Calendar.MINUTE), is24Hour).show();
            }
        });

        // Deletes at once, with no confirmation here.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager != null) {
                    manager.deleteStatus(entry);
                } else {
                    friendEditor.deleteStatus(entry);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views so each bind skips findViewById.
     */
    private class ViewHolder {
        public ImageView thumbnail, editTimeButton, deleteButton;
        public TextView timeText;
        public EmojiTextView nameText;
    }
}
