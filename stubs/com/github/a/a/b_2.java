// Stand-in for MaterialStyledDialogs' MaterialStyledDialog (shrunk name): a MaterialDialog with a coloured icon header, title and description.
package com.github.a.a;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

public class b_2 {

    private final MaterialDialog dialog;

    private b_2(a_2 builder) {
        Context context = builder.context;
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * dp);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        FrameLayout header = new FrameLayout(context);
        if (builder.headerColor != 0)
            header.setBackgroundColor(context.getResources().getColor(builder.headerColor));
        if (builder.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(builder.icon);
            header.addView(icon, new FrameLayout.LayoutParams((int) (64 * dp), (int) (64 * dp), Gravity.CENTER));
        }
        content.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (120 * dp)));

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xDE000000);
        title.setPadding(pad, pad, pad, 0);
        content.addView(title);

        TextView description = new TextView(context);
        description.setText(builder.description);
        description.setTextSize(16);
        description.setTextColor(0x8A000000);
        description.setPadding(pad, pad / 2, pad, pad);
        content.addView(description);

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context)
                .customView(content)
                .cancelable(builder.cancelable)
                .positiveText(builder.positiveText)
                .onPositive(builder.onPositive)
                .negativeText(builder.negativeText)
                .onNegative(builder.onNegative);
        dialog = dialogBuilder.build();
    }

    public void show() {
        dialog.show();
    }

    public static class a_2 {
        private final Context context;
        private Integer icon;
        private int headerColor;
        private CharSequence title;
        private CharSequence description;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private MaterialDialog.SingleButtonCallback onPositive;
        private MaterialDialog.SingleButtonCallback onNegative;

        public a_2(Context context) {
            this.context = context;
        }

        /** setIcon: the drawable resource shown in the header. */
        public a_2 a(Integer iconRes) {
            this.icon = iconRes;
            return this;
        }

        /** setHeaderColor: the colour resource of the header. */
        public a_2 a(int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        /** setTitle. */
        public a_2 a(CharSequence title) {
            this.title = title;
            return this;
        }

        /** setDescription. */
        public a_2 b(CharSequence description) {
            this.description = description;
            return this;
        }

        /** setCancelable. */
        public a_2 a(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** setPositiveText. */
        public a_2 c(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** onPositive. */
        public a_2 a(MaterialDialog.SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** Positive button text and its callback. */
        public a_2 a(CharSequence text, MaterialDialog.SingleButtonCallback callback) {
            this.positiveText = text;
            this.onPositive = callback;
            return this;
        }

        /** Negative button text and its callback. */
        public a_2 b(CharSequence text, MaterialDialog.SingleButtonCallback callback) {
            this.negativeText = text;
            this.onNegative = callback;
            return this;
        }

        /** build. */
        public b_2 a() {
            return new b_2(this);
        }
    }
}
