// Stand-in for the design library's AppBarLayout: a vertical LinearLayout that its CoordinatorLayout moves up as content scrolls, each child down to its minimum height, and that reports each offset to its listeners.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    // Keeps a scrolling sibling just below the bar (app:layout_behavior="android.support.design.widget.AppBarLayout$ScrollingViewBehavior").
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof AppBarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            child.setTranslationY(dependency.getY() + dependency.getHeight() - child.getTop());
            return true;
        }
    }

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    // 0 when expanded, -getTotalScrollRange() when collapsed.
    private int offset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++)
            range += Math.max(0, getChildAt(i).getMeasuredHeight() - getChildAt(i).getMinimumHeight());
        return range;
    }

    // Moves the bar by dy (negative collapses) as far as its range allows; returns the part moved.
    int offsetBy(int dy) {
        int newOffset = Math.max(-getTotalScrollRange(), Math.min(0, offset + dy));
        int moved = newOffset - offset;
        if (moved != 0) {
            offset = newOffset;
            setTranslationY(offset);
            dispatchOffset();
        }
        return moved;
    }

    private void dispatchOffset() {
        for (OnOffsetChangedListener listener : new ArrayList<>(listeners))
            listener.onOffsetChanged(this, offset);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        dispatchOffset();
    }
}
