package f.industries.fakemessages.Utils.Plugins;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * One emoji set in the emoji manager. Its text comes from the layout; the check mark shows the
 * chosen set, and a set that cannot be used is greyed out and takes no clicks.
 */
public class PluginEntry extends RadioButton {

    public PluginEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(boolean enabled, boolean selected) {
        setEnabled(enabled);
        setChecked(selected);
    }
}
