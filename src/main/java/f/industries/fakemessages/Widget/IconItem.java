/*
 * Holds one icon choice, either a drawable resource id or an image path, plus flags for the add
 * button and for circular cropping.
 */
package f.industries.fakemessages.Widget;

import android.graphics.Bitmap;

public class IconItem {
    /**
     * Null marks a path-based item. getResId unboxes this value, so call it only when hasResource
     * is true.
     */
    private Integer resId;
    public String path;
    private Bitmap bitmap;

    public boolean isAddButton;
    public boolean circular = false;

    public IconItem(int resId) {
        this.resId = resId;
        isAddButton = false;
    }

    public IconItem(String path) {
        setPath(path);
    }

    public void setPath(String path) {
        resId = null;
        isAddButton = false;
        bitmap = null;
        this.path = path;
    }

    public boolean hasResource() {
        return resId != null;
    }

    public int getResId() {
        return resId;
    }

    public String getPath() {
        return path;
    }
}
