/*
 * Lists the scheduled events of one-to-one conversations and lets the user add, edit and delete
 * them. onCreate keeps only the non-group chats from the "convlist" extra and loads their events
 * into events, which the list adapter shows. Every change goes through refreshEventList, which
 * redraws the list and re-registers each time-triggered alarm. Adding or tapping an event opens
 * ScheduledEventManagerActivity with request code 1508, and onActivityResult applies or deletes
 * the result.
 */
package f.industries.fakemessages.Schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import f.industries.fakemessages.R;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.EventDatabase;
import f.industries.fakemessages.adapter.ChatListAdapter;
import f.industries.fakemessages.adapter.EventAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleMainActivity extends AppCompatActivity {

    @BindView(R.id.txtNoScheduledEvents)
    TextView txtNoScheduledEvents;
    @BindView(R.id.lstScheduledEvents)
    ListView lstScheduledEvents;

    EventAdapter eventAdapter;
    ChatListAdapter conversationAdapter;
    ArrayList<Conversation> conversations;
    EventDatabase eventStore;
    /**
     * Used only as a helper for cancelAlarm and scheduleAlarm; it is not registered as a receiver
     * here.
     */
    private ScheduleBroadcastReceiver receiver;
    /**
     * Shared with eventAdapter; the positions in this list are the "con_pos" values sent to the
     * editor and returned with its result.
     */
    ArrayList<ScheduledEvent> events;

    /**
     * Cancels the alarm, deletes the row and removes the entry at that position; an index past the
     * end only refreshes the list.
     */
    public void removeEvent(int which) {
        if (which >= events.size()) {
            refreshEventList(true);
            return;
        }
        receiver.cancelAlarm(getApplicationContext(), events.get(which));
        eventStore.deleteEvent(events.get(which).id);
        events.remove(which);
        refreshEventList(true);
    }

    /**
     * refresh the event list
     */
    public void refreshEventList(boolean callEventAdapterRefresh) {
        if (txtNoScheduledEvents != null) {
            txtNoScheduledEvents.setVisibility(events.size()==0?View.VISIBLE:View.GONE);
        }
        eventAdapter.notifyDataSetChanged();
        // Cancelling before scheduling keeps one alarm per event id; because every time-triggered
        // event is re-registered on each call, an edited time takes effect at once.
        for (ScheduledEvent event : events) {
            if (event.triggerType == ScheduledEvent.TriggerType.TIME) {
                receiver.cancelAlarm(getApplicationContext(), event);
                receiver.scheduleAlarm(getApplicationContext(), event);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On OK, the old alarm is cancelled using the entry still in the list, the edited event
        // replaces it at "con_pos" and is saved, and the refresh schedules it again. A missing
        // position defaults to 0.
        if (requestCode == 1508 && resultCode == RESULT_OK) {
            final ScheduledEvent event = intent.getParcelableExtra("con");
            final int which = intent.getIntExtra("con_pos", 0);
            receiver.cancelAlarm(getApplicationContext(), events.get(which));
            events.remove(which);
            events.add(which, event);
            eventStore.updateEvent(event);
            refreshEventList(true);
        }
        // Result 1415 deletes the event: its alarm is cancelled, its row and list entry removed.
        if (requestCode == 1508 && resultCode == 1415) {
            int position = intent.getIntExtra("con_pos", 0);
            removeEvent(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scheduler_menu, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_main);
        ButterKnife.bind(this);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
            // Assume no action bar
        }

        eventStore = EventDatabase.getInstance(getApplicationContext());
        receiver = new ScheduleBroadcastReceiver();
        conversations = new ArrayList<>();
        // Unchecked cast of the caller's list; group chats are dropped, so only one-to-one chats
        // can be picked in the add dialog.
        ArrayList<Conversation> passed = (ArrayList<Conversation>) getIntent().getSerializableExtra("convlist");
        for (Conversation conversation : passed) {
            if (!conversation.isGroup()) {
                conversations.add(conversation);
            }
        }

        conversationAdapter = new ChatListAdapter(getApplicationContext(), conversations);
        events = eventStore.loadEvents(conversations);
        eventAdapter = new EventAdapter(this, events, this);
        lstScheduledEvents.setAdapter(eventAdapter);

        refreshEventList(false);

        lstScheduledEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ScheduledEventManagerActivity.class);

                // The position travels with the event so that the result can be applied to the
                // same list entry.
                intent.putExtra("con", eventAdapter.getEvent(position));
                intent.putExtra("con_pos", position);
                startActivityForResult(intent, 1508);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            finish();
        }
        // Adding picks a conversation from a dialog, then creates a CALL event triggered by TIME
        // at the current time with seconds cleared and empty text, stores it and opens the editor
        // on it at once.
        if (item.getItemId() == R.id.actionAddSchedule) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_account_circle_black_24dp);
            builder.setTitle(R.string.select_conversation);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.setAdapter(conversationAdapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
                    cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
                    cal.set(Calendar.SECOND, 0);
                    Conversation conver = conversationAdapter.getChat(which);
                    ScheduledEvent event = new ScheduledEvent();
                    event.conversationId = conver.id;
                    event.conversation = conver;
                    event.text = "";
                    event.time = cal;
                    event.eventType = ScheduledEvent.EventType.CALL;
                    event.triggerType = ScheduledEvent.TriggerType.TIME;
                    eventStore.insertEvent(event);
                    // The id is read back from the store after the insert; it must be set before
                    // refreshEventList, which keys alarms by event id.
                    event.id = eventStore.getLastEventId();
                    events.add(event);
                    // A time already past moves to tomorrow here: an event created at 10:15:30
                    // holds 10:15:00, so its alarm is set for 10:15 the next day until the editor
                    // changes it.
                    refreshEventList(false);

                    Intent intent = new Intent(getApplicationContext(), ScheduledEventManagerActivity.class);

                    // The new event is last in the list, so its position is events.size() - 1.
                    intent.putExtra("con", eventAdapter.getEvent(events.size() - 1));
                    intent.putExtra("con_pos", events.size() - 1);
                    startActivityForResult(intent, 1508);
                }
            });
            builder.show();
        }
        // Home finishes the activity; both handled items still fall through to the default
        // handler.
        return super.onOptionsItemSelected(item);
    }
}
