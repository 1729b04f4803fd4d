package f.industries.fakemessages.group;

import android.util.SparseArray;

/**
 * The members of one group, keyed by their row id.
 */
public class ChatSession {
    public int groupId;
    public final SparseArray<GroupEntry> members = new SparseArray<>();

    public ChatSession(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Null when no member has that id.
     */
    public GroupEntry getMember(int id) {
        return members.get(id);
    }
}
