// Stand-in for the emoji library's EmojiPopup: a PopupWindow over the bottom of the root view that lists the installed emoji by category and types the tapped one into its EmojiEditText.
package com.vanniktech.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import java.util.ArrayList;
import java.util.List;

public final class EmojiPopup {
    private final View rootView;
    private final EmojiEditText editText;
    private final PopupWindow popup;
    private final GridView grid;
    private boolean keyboardOpen;

    private EmojiPopup(final View rootView, final EmojiEditText editText, final OnSoftKeyboardOpenListener listener) {
        this.rootView = rootView;
        this.editText = editText;
        Context context = rootView.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        grid = new GridView(context);
        grid.setColumnWidth((int) (48 * density));
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                input((String) parent.getItemAtPosition(position));
            }
        });

        // Each tab is the category's first emoji as text; the library's strip uses category icons
        // and also has recent emoji and backspace.
        LinearLayout tabs = new LinearLayout(context);
        for (final EmojiCategory category : EmojiManager.getCategories()) {
            if (category.getEmojis().length == 0) {
                continue;
            }
            TextView tab = new TextView(context);
            tab.setText(category.getEmojis()[0].getUnicode());
            tab.setTextSize(22);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(category);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (EmojiManager.getCategories().length > 0) {
            showCategory(EmojiManager.getCategories()[0]);
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(tabs);
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Height is fixed at a third of the screen, whereas the library sizes the popup to the
        // soft keyboard it covers.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 3);

        // The keyboard counts as open while it hides more than 100dp of the root view's window.
        final int threshold = (int) (100 * density);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = rootView.getRootView().getHeight() - visible.bottom;
                boolean open = height > threshold;
                if (open && !keyboardOpen && listener != null) {
                    listener.onKeyboardOpen(height);
                }
                keyboardOpen = open;
            }
        });
    }

    private void showCategory(EmojiCategory category) {
        List<String> items = new ArrayList<>();
        for (Emoji emoji : category.getEmojis()) {
            items.add(emoji.getUnicode());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(grid.getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(26);
                return view;
            }
        };
        grid.setAdapter(adapter);
    }

    private void input(String unicode) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), unicode);
    }

    // Shows the popup in place of the soft keyboard, or closes it.
    public void toggle() {
        if (popup.isShowing()) {
            popup.dismiss();
            return;
        }
        // Hides the keyboard and shows the popup at the bottom; the library lays it over an open
        // keyboard, or opens the keyboard first and shows the popup once it is up.
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static final class Builder {
        private final View rootView;
        private OnSoftKeyboardOpenListener listener;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public Builder setOnSoftKeyboardOpenListener(OnSoftKeyboardOpenListener listener) {
            this.listener = listener;
            return this;
        }

        public EmojiPopup build(EmojiEditText editText) {
            return new EmojiPopup(rootView, editText, listener);
        }
    }
}
