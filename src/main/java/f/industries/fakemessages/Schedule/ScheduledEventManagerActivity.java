/*
 * Copies the event's hour and minute into fields and lets the time picker change only those. On
 * save, it writes them back together with the type and text into the same event object. The date
 * part of the event's time is never changed here, and seconds are reset to zero on save.
 */
package f.industries.fakemessages.Schedule;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import f.industries.fakemessages.R;

import java.util.Calendar;

/**
 * Edits one scheduled event. It expects the ScheduledEvent under "con" and its list position under
 * "con_pos". Save returns RESULT_OK with both, delete returns 1415 with the position. Back and Up
 * return nothing, so the event stays as it was.
 */
public class ScheduledEventManagerActivity extends AppCompatActivity {
    ScheduledEvent event;
    int position;

    /**
     * The picked time, applied to the event only on save.
     */
    int hour;
    int minute;

    RadioButton rbMessage;
    EditText txtEventText;
    TextView txtEventTime;

    public void showTime() {
        // A fresh Calendar is used only for display, so the event's own time is untouched until
        // saveEvent.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        txtEventTime.setText(DateFormat.getTimeFormat(this).format(time.getTime()));
    }

    public void saveEvent() {
        // If neither radio button is checked, the event is saved as CALL.
        event.eventType = rbMessage.isChecked() ? ScheduledEvent.EventType.MESSAGE : ScheduledEvent.EventType.CALL;
        event.text = txtEventText.getText().toString();
        event.time.set(Calendar.HOUR_OF_DAY, hour);
        event.time.set(Calendar.MINUTE, minute);
        // Seconds are zeroed so a picked 14:30 becomes 14:30:00; milliseconds keep whatever value
        // they had.
        event.time.set(Calendar.SECOND, 0);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("con", event);
        returnIntent.putExtra("con_pos", position);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * The caller cancels the alarm and removes the stored row for 1415.
     */
    public void deleteEvent() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("con_pos", position);
        // 1415 is a custom result code, distinct from RESULT_OK and RESULT_CANCELED. Only the
        // position is returned, not the event.
        setResult(1415, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduled_event_manager);

        event = getIntent().getParcelableExtra("con");
        position = getIntent().getIntExtra("con_pos", 0);
        // Seeded from the event, so the picker and the label start at its stored time.
        hour = event.time.get(Calendar.HOUR_OF_DAY);
        minute = event.time.get(Calendar.MINUTE);

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The try also covers an event without its conversation, which leaves the default
            // title.
            getSupportActionBar().setTitle(event.conversation.getFriendName());
        } catch (Exception e) {
            // Assume no action bar
        }

        RadioButton rbCall = (RadioButton) findViewById(R.id.rbEventCall);
        rbMessage = (RadioButton) findViewById(R.id.rbEventMessage);
        txtEventText = (EditText) findViewById(R.id.txtEventText);
        txtEventTime = (TextView) findViewById(R.id.txtEventTime);

        rbCall.setChecked(event.eventType == ScheduledEvent.EventType.CALL);
        rbMessage.setChecked(event.eventType == ScheduledEvent.EventType.MESSAGE);
        txtEventText.setText(event.text);
        showTime();

        txtEventTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the last picked time and follows the device's 12/24-hour
                // setting.
                new TimePickerDialog(ScheduledEventManagerActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteFinal) {
                        hour = hourOfDay;
                        minute = minuteFinal;
                        showTime();
                    }
                }, hour, minute, DateFormat.is24HourFormat(ScheduledEventManagerActivity.this)).show();
            }
        });

        ((Button) findViewById(R.id.btnSaveEvent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveEvent();
            }
        });

        ((Button) findViewById(R.id.btnDeleteEvent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteEvent();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult leaves the result at RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
