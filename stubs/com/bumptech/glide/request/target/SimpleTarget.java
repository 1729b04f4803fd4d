// Stand-in for Glide's SimpleTarget: a target that ignores a failed load.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class SimpleTarget<R> implements Target<R> {

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
