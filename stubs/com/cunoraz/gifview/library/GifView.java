// Stand-in for the GifView library's GifView: plays a GIF resource with android.graphics.Movie, scaled to fit and centred.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

public class GifView extends View {

    private Movie movie;
    private long playStart;
    private boolean playing;

    public GifView(Context context) {
        super(context);
        // Movie draws only on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        requestLayout();
        invalidate();
    }

    /** play(): runs the animation from its first frame. */
    public void a() {
        playing = true;
        playStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() == 0 || movie.height() == 0)
            return;
        int time = 0;
        if (playing) {
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            time = (int) ((SystemClock.uptimeMillis() - playStart) % duration);
        }
        movie.setTime(time);

        float scale = Math.min(1f, Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height()));
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();

        if (playing)
            postInvalidateOnAnimation();
    }
}
