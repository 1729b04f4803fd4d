/*
 * A single GestureDetector is fed every touch in dispatchTouchEvent before the list sees it. Its
 * long press snapshots the row under the finger into dragBitmap, and while that bitmap is set
 * dispatchTouchEvent takes over the stream: it tracks dragY, reports each new target row through
 * drag(), and on finger up clears the bitmap and calls drop(). dispatchDraw paints the snapshot
 * over the rows at the finger. With no drag running, horizontal scrolls and flings go to the
 * SwipeListener and the list handles touches as usual.
 */
package f.industries.fakemessages.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered: a long press lifts the row, a floating copy follows the
 * finger, and lifting the finger drops it. A horizontal fling on a row is reported as a swipe.
 */
public class TouchInterceptorListView extends ListView {

    /**
     * drag() runs each time the finger enters another row, with the lifted row and the row now
     * under the finger; drop() runs once on finger up with the lifted row and the last target.
     * Both are positions from pointToPosition.
     */
    public interface DragDropListener {
        void drag(int from, int to);

        void drop(int from, int to);
    }

    /**
     * isRight is true when the fling's horizontal velocity is positive.
     */
    public interface SwipeListener {
        void onSwipeStart(int position);

        void onSwipe(boolean isRight, int pos);
    }

    private DragDropListener dragDropListener;
    private SwipeListener swipeListener;
    private GestureDetector gestureDetector;
    private Paint dragPaint = new Paint();
    // The floating copy of the dragged row, null when no drag is running.
    private Bitmap dragBitmap;
    /**
     * Both start at the lifted position, so a drop with no movement reports from == to.
     */
    private int dragFrom, dragTo;
    /**
     * dragY is the finger's y in list coordinates, and dragOffsetY is how far below the row top
     * the finger was at lift. With row top 200 and a press at 230 the offset is 30, so a finger at
     * 400 draws the snapshot's top at 370.
     */
    private int dragY, dragOffsetY;
    /**
     * Ensures the list gets a single synthetic cancel per drag.
     */
    private boolean dragCancelSent;
    /**
     * Reset to INVALID_POSITION at each down, so onSwipeStart fires at most once per gesture.
     */
    private int swipeStartPosition;

    public TouchInterceptorListView(Context context) {
        super(context);
        init(context);
    }

    public TouchInterceptorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 180 of 255 leaves the snapshot partly see-through.
        dragPaint.setAlpha(180);
        final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                swipeStartPosition = INVALID_POSITION;
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No swipe starts while a row is being dragged or after one has already started in
                // this gesture.
                if (swipeListener == null || e1 == null || dragBitmap != null || swipeStartPosition != INVALID_POSITION)
                    return false;
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
                    // The row is taken from where the gesture began, not where the finger is now.
                    // If that point hits no row, the field stays invalid and a later scroll may
                    // try again.
                    swipeStartPosition = pointToPosition((int) e1.getX(), (int) e1.getY());
                    if (swipeStartPosition != INVALID_POSITION)
                        swipeListener.onSwipeStart(swipeStartPosition);
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (swipeListener == null || e1 == null || dragBitmap != null)
                    return false;
                // Unlike onScroll there is no distance threshold: any fling faster sideways than
                // vertically counts.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    int position = pointToPosition((int) e1.getX(), (int) e1.getY());
                    if (position != INVALID_POSITION) {
                        swipeListener.onSwipe(velocityX > 0, position);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setDragDropListener(DragDropListener listener) {
        dragDropListener = listener;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    private void startDrag(int x, int y) {
        if (dragDropListener == null)
            return;
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION)
            return;
        // ListView keeps children only for visible rows, so the adapter position is shifted by the
        // first visible one to find the child.
        View row = getChildAt(position - getFirstVisiblePosition());
        // The snapshot has the row's full size and is drawn at x 0.
        dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragBitmap));
        dragFrom = position;
        dragTo = position;
        dragY = y;
        dragOffsetY = y - row.getTop();
        dragCancelSent = false;
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // onLongPress comes from the detector's own timer between events, so the first event seen
        // with dragBitmap set is the one after the long press.
        gestureDetector.onTouchEvent(ev);
        if (dragBitmap == null)
            return super.dispatchTouchEvent(ev);

        // While dragging the list itself neither scrolls nor clicks: it is told once that the
        // gesture is cancelled.
        if (!dragCancelSent) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            dragCancelSent = true;
        }

        // Updated for every drag event, including the final up.
        dragY = (int) ev.getY();
        switch (ev.getAction()) {
            // For a list 1200 px tall, the edge zones are the top and bottom 200 px, and each move
            // there scrolls 100 px over 50 ms.
            case MotionEvent.ACTION_MOVE:
                // Near the top or bottom edge the list scrolls, so rows off screen can be reached.
                if (dragY < getHeight() / 6)
                    smoothScrollBy(-getHeight() / 12, 50);
                else if (dragY > getHeight() * 5 / 6)
                    smoothScrollBy(getHeight() / 12, 50);
                // The middle of the list's width is used so only the height matters; a point on a
                // divider gives INVALID_POSITION and leaves dragTo unchanged.
                int position = pointToPosition(getWidth() / 2, dragY);
                if (position != INVALID_POSITION && position != dragTo) {
                    dragTo = position;
                    dragDropListener.drag(dragFrom, dragTo);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // After this, events go back to the list through the branch above.
                dragBitmap = null;
                invalidate();
                dragDropListener.drop(dragFrom, dragTo);
                break;
            // A cancelled drag ends without drop(), so the listener has seen only drag() calls.
            case MotionEvent.ACTION_CANCEL:
                dragBitmap = null;
                invalidate();
                break;
        }
        // Every event during a drag reports handled, so the stream keeps coming here.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the snapshot sits above every row.
        super.dispatchDraw(canvas);
        if (dragBitmap != null)
            canvas.drawBitmap(dragBitmap, 0, dragY - dragOffsetY, dragPaint);
    }
}
