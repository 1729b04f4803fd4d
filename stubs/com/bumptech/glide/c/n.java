// Stand-in for Glide's Transformation under its shrunk name: a(...) are transform and updateDiskCacheKey.
package com.bumptech.glide.c;

import android.content.Context;

import com.bumptech.glide.c.b.u;
import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

public interface n<T> extends Transformation<T> {

    u<T> a(Context context, u<T> resource, int outWidth, int outHeight);

    void a(MessageDigest messageDigest);

    @Override
    default u<T> transform(Context context, u<T> resource, int outWidth, int outHeight) {
        return a(context, resource, outWidth, outHeight);
    }

    @Override
    default void updateDiskCacheKey(MessageDigest messageDigest) {
        a(messageDigest);
    }
}
