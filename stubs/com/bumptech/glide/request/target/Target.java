// Stand-in for Glide's Target: receives a request's result, or its error drawable.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

public interface Target<R> {

    void onResourceReady(R resource, Transition<? super R> transition);

    void onLoadFailed(Drawable errorDrawable);
}
