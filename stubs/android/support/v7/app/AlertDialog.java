// Stand-in for the appcompat library's AlertDialog and its Builder (shrunk members): the builder collects the settings and makes a framework AlertDialog from them.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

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

        // setTitle
        public Builder a(int titleId) {
            title = context.getText(titleId);
            return this;
        }

        // setTitle
        public Builder a(CharSequence title) {
            this.title = title;
            return this;
        }

        // setMessage
        public Builder b(int messageId) {
            message = context.getText(messageId);
            return this;
        }

        // setIcon
        public Builder c(int iconId) {
            this.iconId = iconId;
            return this;
        }

        // setView
        public Builder b(View view) {
            this.view = view;
            return this;
        }

        // setCancelable
        public Builder a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // setPositiveButton
        public Builder a(int textId, DialogInterface.OnClickListener listener) {
            return a(context.getText(textId), listener);
        }

        // setPositiveButton
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        // setNegativeButton
        public Builder b(int textId, DialogInterface.OnClickListener listener) {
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

        // create
        public AlertDialog b() {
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

        // show
        public AlertDialog c() {
            AlertDialog dialog = b();
            dialog.show();
            return dialog;
        }
    }
}
