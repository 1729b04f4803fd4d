// Stand-in for the emoji library's EmojiEditText: an EditText that draws the installed emoji (plain Unicode text) at the emoji size.
package com.vanniktech.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {
    private int emojiSize;

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        EmojiManager.setEmojiSize(getText(), emojiSize);
    }

    public void setEmojiSize(int pixels) {
        emojiSize = pixels;
        EmojiManager.setEmojiSize(getText(), emojiSize);
    }
}
