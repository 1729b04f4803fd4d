// Stand-in for the RoundCornerProgressBar library's RoundCornerProgressBar: a rounded bar filled to progress out of max, drawn inside the padding.
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundCornerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private float max = 100;
    private float progress;
    private int progressColor;
    private int backgroundColor;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        // The library's layout attributes for max, progress and colours are not read here. Until
        // the setters run, both colours are 0, fully transparent, so nothing shows.
        super(context, attrs);
    }

    public void setMax(float max) {
        this.max = max;
        setProgress(progress);
    }

    /** Clamped to 0..max, as the library does. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2;

        paint.setColor(backgroundColor);
        bar.set(left, top, left + width, bottom);
        canvas.drawRoundRect(bar, radius, radius, paint);

        if (max > 0) {
            paint.setColor(progressColor);
            bar.set(left, top, left + width * progress / max, bottom);
            canvas.drawRoundRect(bar, radius, radius, paint);
        }
    }
}
