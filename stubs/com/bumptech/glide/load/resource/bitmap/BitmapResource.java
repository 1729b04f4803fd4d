// Stand-in for Glide's BitmapResource: a bitmap as a resource.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapResource implements Resource<Bitmap> {

    private final Bitmap bitmap;

    private BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // The pool would take the bitmap back when the resource is recycled; nothing is recycled here.
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        return bitmap == null ? null : new BitmapResource(bitmap);
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }
}
