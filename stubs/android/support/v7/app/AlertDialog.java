// Stand-in for the appcompat library's AlertDialog and its Builder: the builder collects the settings and makes a framework AlertDialog from them.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * This extends the framework AlertDialog, while the library's AlertDialog is an AppCompatDialog,
 * so here it takes framework dialog styling rather than appcompat's.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private int iconId;
        private View view;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private ListAdapter adapter;
        private DialogInterface.OnClickListener adapterListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(int titleId) {
            title = context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            message = context.getText(messageId);
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeText = context.getText(textId);
            negativeListener = listener;
            return this;
        }

        // A click on a row reports its position to the listener and closes the dialog.
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            this.adapter = adapter;
            adapterListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context, themeResId);
            if (title != null)
                dialog.setTitle(title);
            if (message != null)
                dialog.setMessage(message);
            if (iconId != 0)
                dialog.setIcon(iconId);
            if (positiveText != null)
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            if (negativeText != null)
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            // Here the list becomes the dialog's custom view, so a view given to setView replaces
            // it. The library puts a list in the content area and a set view in its own custom
            // panel.
            if (adapter != null) {
                ListView list = new ListView(dialog.getContext());
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                        adapterListener.onClick(dialog, position);
                        dialog.dismiss();
                    }
                });
                dialog.setView(list);
            }
            if (view != null)
                dialog.setView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
