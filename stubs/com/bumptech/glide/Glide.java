// Stand-in for Glide's Glide: hands out request managers that load images synchronously, and a bitmap pool for transformations.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.c.b.a.e_2;

public class Glide {

    private static final Glide glide = new Glide();
    private final e_2 bitmapPool = new e_2();

    Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    // get(Context): there is one instance.
    public static Glide a(Context context) {
        return glide;
    }

    // with(Activity)
    public static RequestManager a(Activity activity) {
        return new RequestManager(activity);
    }

    // with(Fragment)
    public static RequestManager a(android.support.v4.app.Fragment fragment) {
        return new RequestManager(fragment.getActivity());
    }

    // with(Context)
    public static RequestManager b(Context context) {
        return new RequestManager(context);
    }

    // getBitmapPool()
    public e_2 a() {
        return bitmapPool;
    }

    // clearMemory(): nothing is cached here.
    public void f() {
    }

    // trimMemory(level): nothing is cached here.
    public void a(int level) {
    }
}
