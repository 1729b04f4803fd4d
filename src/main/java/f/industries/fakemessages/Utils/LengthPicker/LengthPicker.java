/*
 * Builds a horizontal row of two number pickers, minutes and seconds, with a colon between them,
 * and reads their values back. The children are added left to right, so the order of the
 * constructor calls is the on-screen order. getCurrentHour returns the constructor's hour
 * unchanged, since no control edits it.
 */
package f.industries.fakemessages.Utils.LengthPicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Picks a length as minutes and seconds, 0-59 each. The hour is not shown and keeps the value it
 * was given.
 */
public class LengthPicker extends LinearLayout {
    private int hour;
    private NumberPicker minutePicker, secondsPicker;

    public LengthPicker(Context context, int hour, int minute, int seconds) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.hour = hour;
        // Added first, so minutes sit left of the colon.
        minutePicker = addPicker(context, minute);
        TextView separator = new TextView(context);
        separator.setText(":");
        addView(separator);
        secondsPicker = addPicker(context, seconds);
    }

    /**
     * Adds the picker to this row and returns it, so the getters can read it later.
     */
    private NumberPicker addPicker(Context context, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(59);
        // Values out of range are clamped, so 75 seconds shows as 59.
        picker.setValue(Math.max(0, Math.min(59, value)));
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Two digits, so 5 shows as "05".
                return String.format("%02d", value);
            }
        });
        addView(picker);
        return picker;
    }

    public int getCurrentHour() {
        return hour;
    }

    public int getCurrentMinute() {
        return minutePicker.getValue();
    }

    public int getCurrentSeconds() {
        return secondsPicker.getValue();
    }
}
