// Stand-in for android-floating-action-button's FloatingActionsMenu: a "+" button that expands and collapses the child buttons above it.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Expanding and collapsing switch the visibility of the child FloatingActionButtons at once,
 * without the library's animation. The toggle is a plain ImageButton added last, below them.
 */
public class FloatingActionsMenu extends LinearLayout {

    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Collapsed at start: the children keep their place but are hidden. Children set GONE by
        // the app stay GONE.
        setChildrenVisibility(View.INVISIBLE);

        ImageButton toggle = new ImageButton(getContext());
        toggle.setBackground(FloatingActionButton.accentCircle(getContext()));
        toggle.setImageResource(android.R.drawable.ic_input_add);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded)
                    collapse();
                else
                    expand();
            }
        });
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(toggle, new LayoutParams(size, size));
    }

    private void expand() {
        expanded = true;
        setChildrenVisibility(View.VISIBLE);
    }

    public void collapse() {
        expanded = false;
        setChildrenVisibility(View.INVISIBLE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void setChildrenVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FloatingActionButton && child.getVisibility() != View.GONE)
                child.setVisibility(visibility);
        }
    }
}
