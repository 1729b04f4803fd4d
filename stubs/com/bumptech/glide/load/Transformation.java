// Stand-in for Glide's Transformation: turns a decoded resource into another (e.g. a circle crop).
package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.c.b.u;

import java.security.MessageDigest;

public interface Transformation<T> {

    u<T> transform(Context context, u<T> resource, int outWidth, int outHeight);

    void updateDiskCacheKey(MessageDigest messageDigest);
}
