// Stand-in for Glide's BitmapPool (shrunk name e_2): nothing is pooled, so a(...) (get) makes a new bitmap.
package com.bumptech.glide.c.b.a;

import android.graphics.Bitmap;

public class e_2 {

    public Bitmap a(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
