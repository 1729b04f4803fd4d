/*
 * Moves and resizes a HeaderView as an AppBarLayout collapses. On each change of the app bar,
 * onDependentViewChanged turns the bar's y and total scroll range into a collapse fraction. It
 * then places the header vertically, grows its left margin and text size over the second half of
 * the scroll, and hides the header once the bar is fully collapsed. Dimensions are read lazily
 * from resources on the first callback and cached in fields. headerHidden records the last
 * visibility set, so visibility changes only when the fraction crosses full collapse.
 */
package f.industries.fakemessages.Profile;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import f.industries.fakemessages.R;

public class WhatsappHeaderBehavior extends CoordinatorLayout.Behavior<HeaderView> {
    /**
     * Pixel values loaded from resources; a value of zero means it has not been loaded yet.
     */
    private int endMarginLeft;
    private int endMarginRight;
    private float endTextSize;
    /**
     * Last visibility applied to the header; starts false, meaning visible.
     */
    private boolean headerHidden;
    private int startMarginBottom;
    private int startMarginLeft;
    private float startTextSize;
    private Context context;

    public WhatsappHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Theme action bar height in pixels, or 0 when the attribute does not resolve.
     */
    public static int getActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        return 0;
    }

    /**
     * Each value is fetched while its field is still zero, so a resource that is itself 0 is read
     * again on every call.
     */
    private void loadDimensions() {
        if (this.startMarginLeft == 0) {
            this.startMarginLeft = this.context.getResources().getDimensionPixelOffset(R.dimen.header_view_start_margin_left);
        }
        if (this.endMarginLeft == 0) {
            this.endMarginLeft = this.context.getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_left);
        }
        if (this.startMarginBottom == 0) {
            this.startMarginBottom = this.context.getResources().getDimensionPixelOffset(R.dimen.header_view_start_margin_bottom);
        }
        if (this.endMarginRight == 0) {
            this.endMarginRight = this.context.getResources().getDimensionPixelOffset(R.dimen.header_view_end_margin_right);
        }
        // endTextSize is loaded under the startTextSize check, so this block must stay before the
        // one that sets startTextSize; swapped, endTextSize would stay 0.
        if (this.startTextSize == 0.0f) {
            this.endTextSize = (float) this.context.getResources().getDimensionPixelSize(R.dimen.header_view_end_text_size);
        }
        if (this.startTextSize == 0.0f) {
            this.startTextSize = (float) this.context.getResources().getDimensionPixelSize(R.dimen.header_view_start_text_size);
        }
    }

    /**
     * factor 0 gives startValue and 1 gives endValue; lerp(20, 14, 0.5) = 17.
     */
    protected float lerp(float startValue, float endValue, float factor) {
        return startValue + ((endValue - startValue) * factor);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, HeaderView child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, HeaderView child, View dependency) {
        float endAlphaY;
        loadDimensions();
        int maxScroll = ((AppBarLayout) dependency).getTotalScrollRange();
        // The bar's y runs from 0 down to -maxScroll, so with maxScroll 400 and y -200 the
        // fraction is 0.5.
        float percentage = Math.abs(dependency.getY()) / ((float) maxScroll);
        // Bottom of the bar minus header height, minus half the gap between action bar size and
        // header height scaled by the fraction, minus startMarginBottom scaled by the remaining
        // fraction. With bar height 600, header 50, action bar 56 and margin 20: at y 0 this gives
        // 600 - 50 - 0 - 20 = 530; at y -400 with maxScroll 400 it gives 200 - 50 - 3 - 0 = 147.
        float childPosition = ((dependency.getHeight() + dependency.getY()) - ((float) child.getHeight())) - ((float) (getActionBarSize(this.context) - child.getHeight())) * percentage / 2.0f - (((float) this.startMarginBottom) * (1.0f - percentage));
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        float dependencyScrollY = Math.abs(dependency.getY());
        // Margin and text size change only over the second half of the scroll; the first half keeps
        // their start values. With maxScroll 400 and y -300, endAlphaY is (300 - 200) / 200 = 0.5.
        // The halving is integer division, so an odd maxScroll drops the half pixel.
        float endCollapseY = (float) (maxScroll / 2);
        if (dependencyScrollY >= endCollapseY) {
            float distanceYToCollapseComplete = Math.abs(dependency.getY()) - endCollapseY;
            endAlphaY = distanceYToCollapseComplete / Math.abs((float) (maxScroll / 2));
            // The margin adds endMarginLeft scaled by endAlphaY on top of the start margin; with
            // start 16, end 56 and alpha 0.5 it becomes 16 + 28 = 44.
            lp.leftMargin = this.startMarginLeft + ((int) (((float) this.endMarginLeft) * endAlphaY));
            child.setTextSize(lerp(this.startTextSize, this.endTextSize, endAlphaY));
        } else {
            // Resets both values when the bar scrolls back into the first half.
            lp.leftMargin = this.startMarginLeft;
            child.setTextSize(this.startTextSize);
        }
        lp.rightMargin = this.endMarginRight;
        // The margin changes take effect only once the params are set back on the child.
        child.setLayoutParams(lp);
        child.setY(childPosition);
        // The fraction reaches exactly 1.0 only at full collapse, and any movement back below it
        // shows the header again.
        if (this.headerHidden && percentage < 1.0f) {
            child.setVisibility(View.VISIBLE);
            this.headerHidden = false;
        } else if (!this.headerHidden && percentage == 1.0f) {
            child.setVisibility(View.GONE);
            this.headerHidden = true;
        }
        // Returning true tells CoordinatorLayout the child's size or position changed.
        return true;
    }
}
