// Stand-in for android-floating-action-button's FloatingActionButton: a round image button in the accent colour, 56dp across, inside a FloatingActionsMenu.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(accentCircle(context));
        setScaleType(ScaleType.CENTER);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    // A disc in the theme's accent colour: the background of these buttons and of the menu's toggle.
    static GradientDrawable accentCircle(Context context) {
        TypedArray accent = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(accent.getColor(0, 0xFF448AFF));
        accent.recycle();
        return circle;
    }
}
