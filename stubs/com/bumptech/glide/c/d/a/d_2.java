// Stand-in for Glide's BitmapResource (shrunk name d_2): a bitmap as a resource; a(...) is obtain.
package com.bumptech.glide.c.d.a;

import android.graphics.Bitmap;

import com.bumptech.glide.c.b.a.e_2;
import com.bumptech.glide.c.b.u;

public class d_2 implements u<Bitmap> {

    private final Bitmap bitmap;

    private d_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // The pool would take the bitmap back when the resource is recycled; nothing is recycled here.
    public static d_2 a(Bitmap bitmap, e_2 bitmapPool) {
        return bitmap == null ? null : new d_2(bitmap);
    }

    @Override
    public Bitmap d() {
        return bitmap;
    }
}
