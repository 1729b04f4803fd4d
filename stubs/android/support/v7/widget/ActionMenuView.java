// Stand-in for the appcompat library's ActionMenuView: the framework ActionMenuView. The framework Toolbar makes its own framework menu view, which is not one of these.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ActionMenuView extends android.widget.ActionMenuView {

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
