// Stand-in for the support library's ViewPager: lays the adapter's pages side by side, keeps the current page and its neighbours, pages by swipe or setCurrentItem (smoothly or at once), and reports scrolling, page changes and scroll states to its listeners and transformer.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private PagerAdapter adapter;
    // The adapter's objects for the current page and its neighbours, by position.
    private final SparseArray<Object> items = new SparseArray<>();
    private int currentItem;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PageTransformer pageTransformer;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Scroller scroller;
    private final int touchSlop;
    private final float minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eases in a quadratic curve, gentler than the library's fifth-power settle curve.
        scroller = new Scroller(context, new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        minFlingVelocity = 400 * getResources().getDisplayMetrics().density;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            for (int i = 0; i < items.size(); i++)
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            items.clear();
        }
        this.adapter = adapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    // With reverseDrawingOrder the pages are drawn from the right, so a page draws over its right
    // neighbour.
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        pageTransformer = transformer;
        // Reversed drawing stays on even with a null transformer, while the library orders page
        // drawing only when a transformer is set.
        setChildrenDrawingOrderEnabled(reverseDrawingOrder);
        pageScrolled();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    // always: scroll back to the item even when it is already current (the end of a drag).
    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (adapter == null || adapter.getCount() == 0)
            return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem && !always)
            return;
        boolean selected = item != currentItem;
        currentItem = item;
        populate();
        int width = getWidth();
        int destX = item * width;
        if (smoothScroll && destX != getScrollX()) {
            setScrollState(SCROLL_STATE_SETTLING);
            int distance = Math.abs(destX - getScrollX());
            scroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, Math.min(600, (int) ((distance / (float) width + 1) * 100)));
            postInvalidateOnAnimation();
        } else {
            scroller.abortAnimation();
            scrollTo(destX, 0);
            pageScrolled();
            setScrollState(SCROLL_STATE_IDLE);
        }
        if (selected) {
            for (OnPageChangeListener listener : listeners)
                listener.onPageSelected(item);
        }
    }

    // Keeps pages for the current item and its neighbours, and only those.
    private void populate() {
        int count = adapter.getCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (position >= count || Math.abs(position - currentItem) > 1) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = Math.max(0, currentItem - 1); position <= Math.min(count - 1, currentItem + 1); position++) {
            if (items.get(position) == null)
                items.put(position, adapter.instantiateItem(this, position));
        }
        requestLayout();
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i)))
                return items.keyAt(i);
        }
        return -1;
    }

    private void setScrollState(int state) {
        if (scrollState == state)
            return;
        scrollState = state;
        for (OnPageChangeListener listener : listeners)
            listener.onPageScrollStateChanged(state);
    }

    private void pageScrolled() {
        int width = getWidth();
        if (width == 0)
            return;
        int scrollX = getScrollX();
        int position = (int) Math.floor((float) scrollX / width);
        int offsetPixels = scrollX - position * width;
        for (OnPageChangeListener listener : listeners)
            listener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
        if (pageTransformer != null) {
            for (int i = 0; i < getChildCount(); i++)
                pageTransformer.transformPage(getChildAt(i), (float) (getChildAt(i).getLeft() - scrollX) / width);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Padding is ignored, so each page gets the full measured size, where the library takes
        // off the padding first.
        int pageWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(pageWidth, pageHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            int left = positionOf(getChildAt(i)) * width;
            getChildAt(i).layout(left, 0, left + width, b - t);
        }
        if (!dragging && scroller.isFinished())
            scrollTo(currentItem * width, 0);
        pageScrolled();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        Integer[] order = new Integer[childCount];
        for (int k = 0; k < childCount; k++)
            order[k] = k;
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return getChildAt(b).getLeft() - getChildAt(a).getLeft();
            }
        });
        return order[i];
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            pageScrolled();
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void startDrag(float x) {
        scroller.abortAnimation();
        dragging = true;
        lastX = x;
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }

    // A horizontal move past the touch slop, or a touch while settling, is taken from the page.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            if (scrollState == SCROLL_STATE_SETTLING)
                startDrag(ev.getX());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            // The library also needs the horizontal move to exceed twice the vertical one, and
            // leaves the gesture to a child that can scroll that way; neither is checked here.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY))
                startDrag(ev.getX());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0)
            return false;
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            velocityTracker.clear();
        velocityTracker.addMovement(ev);
        // Only the event's first pointer is followed; the library tracks the active pointer across
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (scrollState == SCROLL_STATE_SETTLING)
                    startDrag(ev.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop)
                    startDrag(ev.getX());
                if (dragging) {
                    // The drag reaches no further than the neighbouring pages.
                    int width = getWidth();
                    float min = Math.max(0, currentItem - 1) * width;
                    float max = Math.min(adapter.getCount() - 1, currentItem + 1) * width;
                    float x = Math.max(min, Math.min(max, getScrollX() + lastX - ev.getX()));
                    lastX = ev.getX();
                    scrollTo((int) x, 0);
                    pageScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // A fling goes on in its direction; otherwise the nearest page is taken.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    float pageOffset = (float) getScrollX() / getWidth();
                    int page = Math.round(pageOffset);
                    // Unlike the library, no minimum drag distance is needed for a fling; speed
                    // alone decides.
                    if (Math.abs(velocity) > minFlingVelocity)
                        page = velocity < 0 ? (int) Math.floor(pageOffset) + 1 : (int) Math.floor(pageOffset);
                    dragging = false;
                    setCurrentItemInternal(page, true, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setCurrentItemInternal(currentItem, true, true);
                }
                break;
        }
        return true;
    }
}
