// Stand-in for the design library's BottomNavigationView: a row with one button (icon over title) per item of its app:menu; a tap goes to the listener, and the item becomes the selected one when the listener agrees.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private OnNavigationItemSelectedListener listener;
    private final int selectedColor;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        selectedColor = colors.getColor(0, 0xFF000000);
        colors.recycle();
        // attrs is read without a null check, so this stub cannot be built in code with null
        // attrs, as the library's view can.
        int menuRes = attrs.getAttributeResourceValue(CoordinatorLayout.RES_AUTO, "menu", 0);
        if (menuRes == 0)
            return;
        Menu menu = NavigationView.inflateMenu(this, menuRes);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            final TextView button = new TextView(context);
            button.setText(item.getTitle());
            button.setTextSize(12);
            button.setGravity(Gravity.CENTER);
            if (item.getIcon() != null)
                button.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon().mutate(), null, null);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null || listener.onNavigationItemSelected(item))
                        select(button);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (getChildCount() > 0)
            select(getChildAt(0));
    }

    private void select(View selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView button = (TextView) getChildAt(i);
            // Unselected items get a fixed color here, whereas the library's view takes its
            // default unselected color from the theme's textColorSecondary.
            int color = button == selected ? selectedColor : 0x8A000000;
            button.setTextColor(color);
            Drawable icon = button.getCompoundDrawables()[1];
            if (icon != null)
                icon.setTint(color);
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
