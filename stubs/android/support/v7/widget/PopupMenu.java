// Stand-in for the appcompat library's PopupMenu: wraps a framework PopupMenu anchored to the view.
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public interface OnDismissListener {
        void onDismiss(PopupMenu menu);
    }

    // Named as in the library, where callers look for setForceShowIcon on it by reflection.
    private final android.widget.PopupMenu mPopup;

    public PopupMenu(Context context, View anchor) {
        mPopup = new android.widget.PopupMenu(context, anchor);
    }

    public Menu getMenu() {
        return mPopup.getMenu();
    }

    public MenuInflater getMenuInflater() {
        return mPopup.getMenuInflater();
    }

    public void show() {
        mPopup.show();
    }

    /**
     * Here a null listener is still wrapped, so a later item click throws NullPointerException,
     * while the library stores null and ignores the click.
     */
    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        mPopup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.onMenuItemClick(item);
            }
        });
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        mPopup.setOnDismissListener(new android.widget.PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(android.widget.PopupMenu menu) {
                listener.onDismiss(PopupMenu.this);
            }
        });
    }
}
