/*
 * Each scheduled event in the backing list is bound to a row that is either recycled or newly
 * inflated. The row shows the friend's name, the time in the device's own format, and either the
 * call label or the event's text. The list given to the constructor is the one ArrayAdapter
 * displays, so this adapter never copies or filters it. Removal is handed back, by position, to
 * the owning ScheduleMainActivity.
 */
package f.industries.fakemessages.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Schedule.ScheduleMainActivity;
import f.industries.fakemessages.Schedule.ScheduledEvent;

import java.util.ArrayList;

/**
 * Row adapter for scheduled events: the contact, the time and what happens (a call or the message
 * text). The row's delete button removes the event through the activity.
 */
public class EventAdapter extends ArrayAdapter {
    /**
     * The screen whose removeEvent every row's delete button calls; kept for the adapter's whole
     * lifetime.
     */
    ScheduleMainActivity activity;

    public EventAdapter(Context context, ArrayList<ScheduledEvent> items, ScheduleMainActivity activity) {
        // Resource id 0 is passed because getView inflates scheduled_event_row itself, so
        // ArrayAdapter never builds a view from a resource.
        super(context, 0, items);
        this.activity = activity;
    }

    /**
     * The cast is needed because the adapter uses the raw ArrayAdapter type; the constructor only
     * takes a list of ScheduledEvent.
     */
    public ScheduledEvent getEvent(int position) {
        return (ScheduledEvent) getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no row to reuse; attachToRoot is false so the
        // ListView attaches the row itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.scheduled_event_row, parent, false);
        }

        ScheduledEvent event = getEvent(position);

        TextView txtName = (TextView) convertView.findViewById(R.id.txtEventName);
        TextView txtTime = (TextView) convertView.findViewById(R.id.txtEventTime);
        TextView txtWhat = (TextView) convertView.findViewById(R.id.txtEventText);
        ImageView btnDelete = (ImageView) convertView.findViewById(R.id.btnDeleteEvent);

        txtName.setText(event.conversation.getFriendName());
        // Uses the device's 12- or 24-hour setting, so the same Calendar shows as 21:30 or as 9:30
        // PM.
        txtTime.setText(DateFormat.getTimeFormat(getContext()).format(event.time.getTime()));
        // Every event type other than CALL shows the event's own text.
        txtWhat.setText(event.eventType == ScheduledEvent.EventType.CALL ? getContext().getString(R.string.schedule_call) : event.text);

        // A fresh listener is set on each bind, so a recycled row deletes the position it now
        // shows, not the one it was first inflated for.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.removeEvent(position);
            }
        });

        return convertView;
    }
}
