// Stand-in for the design library's NavigationView: a scrolling column with the app:headerLayout on top and a row per item of the app:menu (submenus under their title), reporting a tapped item to its listener.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Unlike the design library's NavigationView, which is a FrameLayout that lists its items in a
 * RecyclerView, this stub is a ScrollView holding one plain column of TextView rows.
 */
public class NavigationView extends ScrollView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        int headerLayout = attrs.getAttributeResourceValue(CoordinatorLayout.RES_AUTO, "headerLayout", 0);
        if (headerLayout != 0)
            LayoutInflater.from(context).inflate(headerLayout, column, true);
        int menu = attrs.getAttributeResourceValue(CoordinatorLayout.RES_AUTO, "menu", 0);
        if (menu != 0)
            addRows(column, inflateMenu(this, menu));
        if (getBackground() == null)
            setBackgroundColor(Color.WHITE);
        setElevation(16 * getResources().getDisplayMetrics().density);
    }

    // A framework PopupMenu, never shown, supplies an empty framework Menu to inflate into.
    static Menu inflateMenu(View anchor, int menuRes) {
        Menu menu = new PopupMenu(anchor.getContext(), anchor).getMenu();
        new MenuInflater(anchor.getContext()).inflate(menuRes, menu);
        return menu;
    }

    private void addRows(LinearLayout column, Menu menu) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible())
                continue;
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            row.setTextColor(item.hasSubMenu() ? 0x8A000000 : 0xDE000000);
            if (item.hasSubMenu()) {
                column.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
                addRows(column, item.getSubMenu());
                continue;
            }
            row.setTypeface(Typeface.DEFAULT_BOLD);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = icon.mutate();
                icon.setTint(0x8A000000);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                row.setCompoundDrawablePadding((int) (32 * density));
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener's return value is ignored here, so a tapped item is never
                    // marked checked, whereas the design library's NavigationView checks a
                    // checkable item when its listener returns true.
                    if (listener != null)
                        listener.onNavigationItemSelected(item);
                }
            });
            column.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density));
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
