// Stand-in for the emoji library's Emoji: one emoji as its Unicode text, with its skin-tone variants.
package com.vanniktech.emoji.emoji;

public class Emoji {
    private final String unicode;
    private final Emoji[] variants;

    // The image id is not kept: the stand-in views draw the emoji as text.
    public Emoji(int codePoint, int resource, Emoji... variants) {
        this(new int[] { codePoint }, resource, variants);
    }

    public Emoji(int[] codePoints, int resource, Emoji... variants) {
        this.unicode = new String(codePoints, 0, codePoints.length);
        this.variants = variants;
    }

    public String getUnicode() {
        return unicode;
    }

    public Emoji[] getVariants() {
        return variants;
    }
}
