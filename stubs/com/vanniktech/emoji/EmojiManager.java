// Stand-in for the emoji library's EmojiManager: keeps the installed categories and finds their emoji in text.
package com.vanniktech.emoji;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

import java.util.HashSet;
import java.util.Set;

public final class EmojiManager {
    private static EmojiCategory[] categories = new EmojiCategory[0];
    private static final Set<String> emojis = new HashSet<>();
    private static int longest;

    private EmojiManager() {
    }

    // May be called again: the new provider's categories replace the old ones.
    public static void install(EmojiProvider provider) {
        categories = provider.getCategories();
        emojis.clear();
        longest = 0;
        for (EmojiCategory category : categories) {
            for (Emoji emoji : category.getEmojis()) {
                add(emoji);
            }
        }
    }

    public static EmojiCategory[] getCategories() {
        return categories;
    }

    private static void add(Emoji emoji) {
        emojis.add(emoji.getUnicode());
        longest = Math.max(longest, emoji.getUnicode().length());
        for (Emoji variant : emoji.getVariants()) {
            add(variant);
        }
    }

    // Sets every installed emoji in text (longest match, with a trailing U+FE0F) to size px, or
    // leaves it at the text size when size is 0, and returns how many emoji there are.
    static int setEmojiSize(Spannable text, int size) {
        for (EmojiSizeSpan span : text.getSpans(0, text.length(), EmojiSizeSpan.class)) {
            text.removeSpan(span);
        }
        int count = 0;
        int start = 0;
        while (start < text.length()) {
            int end = Math.min(text.length(), start + longest);
            while (end > start && !emojis.contains(text.subSequence(start, end).toString())) {
                end--;
            }
            if (end == start) {
                start++;
                continue;
            }
            if (end < text.length() && text.charAt(end) == '\uFE0F') {
                end++;
            }
            if (size > 0) {
                text.setSpan(new EmojiSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            count++;
            start = end;
        }
        return count;
    }

    private static final class EmojiSizeSpan extends AbsoluteSizeSpan {
        EmojiSizeSpan(int size) {
            super(size);
        }
    }
}
