// Stand-in for MaterialStyledDialogs' MaterialStyledDialog: a MaterialDialog with a coloured icon header, title and description.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Builds its header, title and description views and the MaterialDialog once, in build(), so later
 * Builder calls don't change a dialog already built. Of the library's many options, only the
 * header colour, icon, texts, two buttons and cancelability are taken.
 */
public class MaterialStyledDialog {

    private final MaterialDialog dialog;

    private MaterialStyledDialog(Builder builder) {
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

    public static class Builder {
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

        public Builder(Context context) {
            this.context = context;
        }

        /** The drawable resource shown in the header. */
        public Builder setIcon(Integer iconRes) {
            this.icon = iconRes;
            return this;
        }

        /** The colour resource of the header. */
        public Builder setHeaderColor(int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialStyledDialog build() {
            return new MaterialStyledDialog(this);
        }
    }
}
