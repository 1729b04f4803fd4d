package f.industries.fakemessages.group;

import android.graphics.Color;

/**
 * One group member. userId is the member's own conversation id, or -1 for the user.
 */
public class GroupEntry {
    public int id;
    public String name;
    public String color;
    public int userId;

    public GroupEntry(int id, String name, String color, int userId) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.userId = userId;
    }

    /**
     * The color is stored either as "#RRGGBB" or as "RRGGBB".
     */
    public int getColor() {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
