// Stand-in for CircleProgress's CircleProgressView: a ring cut into blocks, filled up to value out of maxValue.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private static final int BAR_COLOR = 0xFF25D366;
    private static final int RIM_COLOR = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float maxValue = 100;
    private float value;
    private int blockCount = 1;

    public CircleProgressView(Context context, AttributeSet attrs) {
        // The library's cpv_ layout attributes, such as the value, maximum or colours, are not
        // read here. Only the setters change what is drawn.
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = Math.max(1, blockCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        ring.set(left + half, top + half, left + size - half, top + size - half);

        float step = 360f / blockCount;
        float gap = blockCount > 1 ? 6f : 0f;
        float filled = maxValue > 0 ? 360f * value / maxValue : 0f;
        for (int i = 0; i < blockCount; i++) {
            paint.setColor(i * step < filled ? BAR_COLOR : RIM_COLOR);
            canvas.drawArc(ring, -90 + i * step + gap / 2, step - gap, false, paint);
        }
    }
}
