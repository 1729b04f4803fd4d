// Stand-in for the emoji library's Emoji under its shrunk name: the same type as com.vanniktech.emoji.emoji.Emoji.
package com.vanniktech.emoji.a;

import com.vanniktech.emoji.emoji.Emoji;

public class a_2 extends Emoji {
    public a_2(int codePoint, int resource, Emoji... variants) {
        super(codePoint, resource, variants);
    }

    public a_2(int[] codePoints, int resource, Emoji... variants) {
        super(codePoints, resource, variants);
    }
}
