package f.industries.fakemessages.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The switch row of the settings screens, labelled with its text. A tap flips the state before the
 * click listener runs, so isChecked() in the listener returns the new state.
 */
public class SettingsSwitch extends Switch {

    public SettingsSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
