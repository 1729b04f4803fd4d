// Stand-in for the design library's CoordinatorLayout: a FrameLayout that makes each child's app:layout_behavior, tells behaviors when a view they depend on has moved, and collapses or expands its AppBarLayout as nested-scrolling content is scrolled.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CoordinatorLayout extends FrameLayout {
    static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public static abstract class Behavior<V extends View> {

        public Behavior(Context context, AttributeSet attrs) {
        }

        public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        Behavior behavior;

        // A class name starting with a dot is taken from the app's package.
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            int nameId = attrs.getAttributeResourceValue(RES_AUTO, "layout_behavior", 0);
            String name = nameId != 0 ? context.getString(nameId) : attrs.getAttributeValue(RES_AUTO, "layout_behavior");
            if (name != null) {
                // Only a leading dot is expanded; the library also puts its own widget package
                // before a name with no dot at all, which this stub passes to Class.forName
                // unchanged.
                if (name.startsWith("."))
                    name = context.getPackageName() + name;
                try {
                    // A child without app:layout_behavior gets no Behavior here, whereas the
                    // library also takes a default one from the view class's DefaultBehavior
                    // annotation.
                    behavior = (Behavior) Class.forName(name).getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                } catch (Exception e) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + name, e);
                }
            }
        }
    }

    // Where each child was at the last frame.
    private final Map<View, Rect> lastRects = new HashMap<>();
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            dispatchDependentViewsChanged();
            return true;
        }
    };

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    private Behavior behaviorOf(View child) {
        return child.getLayoutParams() instanceof LayoutParams ? ((LayoutParams) child.getLayoutParams()).behavior : null;
    }

    private AppBarLayout appBar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppBarLayout)
                return (AppBarLayout) getChildAt(i);
        }
        return null;
    }

    // A child that scrolls under the app bar gets the height left below the collapsed bar.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppBarLayout bar = appBar();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (bar != null && behaviorOf(child) instanceof AppBarLayout.ScrollingViewBehavior) {
                int height = getMeasuredHeight() - bar.getMeasuredHeight() + bar.getTotalScrollRange();
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    // Behaviors hear of a dependency only when it has moved or changed size since the last time.
    private void dispatchDependentViewsChanged() {
        for (int i = 0; i < getChildCount(); i++) {
            View dependency = getChildAt(i);
            Rect rect = new Rect((int) dependency.getX(), (int) dependency.getY(), (int) dependency.getX() + dependency.getWidth(), (int) dependency.getY() + dependency.getHeight());
            if (rect.equals(lastRects.get(dependency)))
                continue;
            lastRects.put(dependency, rect);
            for (int j = 0; j < getChildCount(); j++) {
                View child = getChildAt(j);
                Behavior behavior = behaviorOf(child);
                if (j != i && behavior != null && behavior.layoutDependsOn(this, child, dependency))
                    behavior.onDependentViewChanged(this, child, dependency);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Nested scrolls are handled here for the first AppBarLayout child alone, whereas the
        // library's layout hands them to each child's Behavior.
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0 && appBar() != null;
    }

    // Content scrolled up first collapses the bar.
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0) {
            consumed[1] = -appBar().offsetBy(-dy);
            dispatchDependentViewsChanged();
        }
    }

    // Content pulled down past its top expands the bar.
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed < 0) {
            appBar().offsetBy(-dyUnconsumed);
            dispatchDependentViewsChanged();
        }
    }
}
