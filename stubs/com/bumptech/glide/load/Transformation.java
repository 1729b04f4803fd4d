// Stand-in for Glide's Transformation: turns a decoded resource into another (e.g. a circle crop).
package com.bumptech.glide.load;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public interface Transformation<T> {

    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);

    void updateDiskCacheKey(MessageDigest messageDigest);
}
