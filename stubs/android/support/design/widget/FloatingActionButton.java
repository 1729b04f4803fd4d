// Stand-in for the design library's FloatingActionButton: a round, raised ImageButton in the accent colour (or app:backgroundTint), 56dp across, or 40dp at SIZE_MINI.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    private int size;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = attrs.getAttributeIntValue(CoordinatorLayout.RES_AUTO, "fabSize", SIZE_NORMAL);
        int tint = attrs.getAttributeResourceValue(CoordinatorLayout.RES_AUTO, "backgroundTint", 0);
        TypedArray colors = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(tint != 0 ? ContextCompat.getColor(context, tint) : colors.getColor(0, 0xFF000000));
        colors.recycle();
        setBackground(new RippleDrawable(ColorStateList.valueOf(0x40FFFFFF), circle, null));
        setScaleType(ScaleType.CENTER);
        setElevation(6 * getResources().getDisplayMetrics().density);
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the button always takes this diameter, unlike the
        // library, which fits its size to the specs it is given.
        int diameter = (int) ((size == SIZE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density);
        setMeasuredDimension(diameter, diameter);
    }
}
