// Stand-in for the emoji library's EmojiProvider: the categories handed to EmojiManager.install.
package com.vanniktech.emoji;

import com.vanniktech.emoji.emoji.EmojiCategory;

public interface EmojiProvider {
    EmojiCategory[] getCategories();
}
