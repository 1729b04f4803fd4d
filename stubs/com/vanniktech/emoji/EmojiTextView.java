// Stand-in for the emoji library's EmojiTextView: a TextView that draws the installed emoji (plain Unicode text) at the emoji size.
package com.vanniktech.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
    private int emojiSize;
    private int emojiCount;

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text == null ? "" : text);
        emojiCount = EmojiManager.setEmojiSize(spannable, emojiSize);
        super.setText(spannable, type);
    }

    public void setEmojiSize(int pixels) {
        emojiSize = pixels;
        setText(getText());
    }

    // The number of emoji in the current text.
    public int getEmojiCount() {
        return emojiCount;
    }
}
