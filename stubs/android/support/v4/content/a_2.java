// Stand-in for the support library's ContextCompat under its shrunk name: a() is getDrawable, c() is getColor.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 extends ContextCompat {

    public static Drawable a(Context context, int id) {
        return getDrawable(context, id);
    }

    public static int c(Context context, int id) {
        return getColor(context, id);
    }
}
