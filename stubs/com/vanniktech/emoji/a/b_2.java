// Stand-in for the emoji library's EmojiCategory under its shrunk name: a() is getEmojis, b() is getIcon.
package com.vanniktech.emoji.a;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public interface b_2 extends EmojiCategory {
    a_2[] a();

    int b();

    @Override
    default Emoji[] getEmojis() {
        return a();
    }

    @Override
    default int getIcon() {
        return b();
    }
}
