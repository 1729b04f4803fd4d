// Stand-in for the support library's DrawerLayout: a FrameLayout whose children laid out at the start or end edge are drawers, hidden until opened, shown over a dimmed content and closed by a touch outside them.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    /**
     * The library's listener also has onDrawerSlide and onDrawerStateChanged; here only open and
     * close are reported, with no slide progress in between.
     */
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (edgeOf(getChildAt(i)) != 0)
                getChildAt(i).setVisibility(GONE);
        }
    }

    // Gravity.LEFT or Gravity.RIGHT for a drawer, 0 for the content.
    private int edgeOf(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY)
            return 0;
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return edge == Gravity.LEFT || edge == Gravity.RIGHT ? edge : 0;
    }

    private View findDrawer(int gravity) {
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            if (edgeOf(getChildAt(i)) == edge)
                return getChildAt(i);
        }
        return null;
    }

    /**
     * Here the drawer shows or hides at once, with no slide animation. When no drawer sits at that
     * edge, this method and closeDrawer do nothing, while the library throws
     * IllegalArgumentException.
     */
    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null && drawer.getVisibility() != VISIBLE) {
            drawer.setVisibility(VISIBLE);
            if (listener != null)
                listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null && drawer.getVisibility() == VISIBLE) {
            drawer.setVisibility(GONE);
            if (listener != null)
                listener.onDrawerClosed(drawer);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (edgeOf(child) != 0 && child.getVisibility() == VISIBLE)
            canvas.drawColor(0x99000000);
        return super.drawChild(canvas, child, drawingTime);
    }

    // A touch outside an open drawer closes it and goes no further.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (edgeOf(child) != 0 && child.getVisibility() == VISIBLE
                        && (ev.getX() < child.getLeft() || ev.getX() >= child.getRight())) {
                    closeDrawer(edgeOf(child));
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
