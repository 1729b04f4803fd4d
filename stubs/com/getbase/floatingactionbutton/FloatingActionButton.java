// Stand-in for android-floating-action-button's FloatingActionButton: an image button inside a FloatingActionsMenu.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
