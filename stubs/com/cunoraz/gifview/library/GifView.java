// Stand-in for the GifView library's GifView: shows a GIF resource as the framework decodes it (animated from API 28, else its first frame), scaled down to fit and centred, and plays it.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setGifResource(int resId) {
        setImageResource(resId);
    }

    /** Runs the animation. */
    public void play() {
        if (getDrawable() instanceof Animatable)
            ((Animatable) getDrawable()).start();
    }
}
