// Stand-in for the design library's CollapsingToolbarLayout: a FrameLayout that keeps its Toolbar child pinned while the app bar collapses, can collapse down to the toolbar's height, and fades its content scrim (and, when drawn under the status bar, the status bar scrim) in over the last stretch.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.Toolbar;

/**
 * No title text is drawn by this stub, unlike the library's layout, which draws the collapsing
 * title itself by default.
 */
public class CollapsingToolbarLayout extends FrameLayout implements AppBarLayout.OnOffsetChangedListener {
    private final Paint scrimPaint = new Paint();
    private int contentScrimColor;
    private int statusBarScrimColor;
    private int scrimAlpha;
    private int offset;
    private int insetTop;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setContentScrimColor(int color) {
        contentScrimColor = color;
        invalidate();
    }

    public void setStatusBarScrimColor(int color) {
        statusBarScrimColor = color;
        invalidate();
    }

    private View toolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar)
                return getChildAt(i);
        }
        return null;
    }

    @Override
    public int getMinimumHeight() {
        View toolbar = toolbar();
        return toolbar != null ? toolbar.getMeasuredHeight() + insetTop : super.getMinimumHeight();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        insetTop = insets.getSystemWindowInsetTop();
        return super.onApplyWindowInsets(insets);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof AppBarLayout)
            ((AppBarLayout) parent).addOnOffsetChangedListener(this);
    }

    // The scrims fade in while the visible height drops from twice the minimum to the minimum.
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        offset = verticalOffset;
        View toolbar = toolbar();
        if (toolbar != null)
            toolbar.setTranslationY(-verticalOffset);
        int minimum = Math.max(1, getMinimumHeight());
        // The scrim alpha here follows the offset continuously, whereas the library's layout
        // animates the scrim in or out once the visible height crosses its trigger.
        float fraction = (2f * minimum - (getHeight() + verticalOffset)) / minimum;
        scrimAlpha = (int) (255 * Math.max(0f, Math.min(1f, fraction)));
        invalidate();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == toolbar() && scrimAlpha > 0) {
            setScrimPaint(contentScrimColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (insetTop > 0 && scrimAlpha > 0) {
            setScrimPaint(statusBarScrimColor);
            canvas.drawRect(0, -offset, getWidth(), -offset + insetTop, scrimPaint);
        }
    }

    private void setScrimPaint(int color) {
        scrimPaint.setColor(color);
        scrimPaint.setAlpha(scrimAlpha * Color.alpha(color) / 255);
    }
}
