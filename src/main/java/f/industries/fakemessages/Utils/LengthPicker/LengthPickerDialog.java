package f.industries.fakemessages.Utils.LengthPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog around a LengthPicker. OK reports the picked length to the listener; cancel reports
 * nothing.
 */
public class LengthPickerDialog extends AlertDialog {

    public interface OnLengthSetListener {
        void onLengthSet(LengthPicker view, int hour, int minute, int seconds);
    }

    /**
     * is24HourView has no effect on a length, which has no AM/PM.
     */
    public LengthPickerDialog(Context context, final OnLengthSetListener listener, int hour, int minute, int seconds, boolean is24HourView) {
        super(context);
        final LengthPicker picker = new LengthPicker(context, hour, minute, seconds);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onLengthSet(picker, picker.getCurrentHour(), picker.getCurrentMinute(), picker.getCurrentSeconds());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
