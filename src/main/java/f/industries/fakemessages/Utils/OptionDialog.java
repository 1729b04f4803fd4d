package f.industries.fakemessages.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A titled dialog listing options, each an icon and a text.
 */
public class OptionDialog {

    public static class OptionItem {
        public String text;
        public int icon;

        public OptionItem(String text, int icon) {
            this.text = text;
            this.icon = icon;
        }
    }

    /**
     * A tap passes the index of the chosen item to the listener as "which" and closes the dialog.
     */
    public static void showItemDialog(final Context context, String title, OptionItem[] items, DialogInterface.OnClickListener listener) {
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        ArrayAdapter<OptionItem> adapter = new ArrayAdapter<OptionItem>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) convertView;
                if (row == null) {
                    row = new TextView(context);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(padding, padding, padding, padding);
                    row.setCompoundDrawablePadding(padding);
                    row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                OptionItem item = getItem(position);
                row.setText(item.text);
                // The icons are white, so they are tinted grey to show on the light dialog.
                Drawable icon = context.getDrawable(item.icon).mutate();
                icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                return row;
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, listener)
                .show();
    }
}
