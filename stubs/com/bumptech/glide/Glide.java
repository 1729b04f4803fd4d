// Stand-in for Glide's Glide: hands out request managers that load images synchronously, and a bitmap pool for transformations.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class Glide {

    private static final Glide glide = new Glide();
    private final BitmapPool bitmapPool = new BitmapPool();

    Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    // There is one instance.
    public static Glide get(Context context) {
        return glide;
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static RequestManager with(android.support.v4.app.Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    // Nothing is cached here.
    public void clearMemory() {
    }

    // Nothing is cached here.
    public void trimMemory(int level) {
    }
}
