// Stand-in for material-dialogs' MaterialDialog: a framework AlertDialog whose buttons call SingleButtonCallbacks.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class MaterialDialog {

    private final AlertDialog dialog;

    private MaterialDialog(final Builder builder) {
        // The dialog is a plain framework AlertDialog, so none of the library's own layout,
        // colours or theme attributes apply. A button click still dismisses it after its callback,
        // as the library's default autoDismiss does.
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
                .setView(builder.customView)
                .setCancelable(builder.cancelable);
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.onPositive != null)
                        builder.onPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.onNegative != null)
                        builder.onNegative.onClick(MaterialDialog.this, DialogAction.NEGATIVE);
                }
            });
        }
        dialog = alert.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private View customView;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(View view) {
            this.customView = view;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
