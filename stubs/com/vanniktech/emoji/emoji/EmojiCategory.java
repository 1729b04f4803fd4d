// Stand-in for the emoji library's EmojiCategory: one tab of the emoji popup.
package com.vanniktech.emoji.emoji;

public interface EmojiCategory {
    Emoji[] getEmojis();

    int getIcon();
}
