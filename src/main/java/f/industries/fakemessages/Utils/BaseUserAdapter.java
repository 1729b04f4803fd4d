package f.industries.fakemessages.Utils;

import android.util.SparseArray;
import android.widget.BaseAdapter;

/**
 * Base of the adapters that list group members from a SparseArray keyed by entry id. The array is
 * kept, not copied, so entries put or removed later change the count.
 */
public abstract class BaseUserAdapter extends BaseAdapter {
    private SparseArray<?> users;

    public void setUsers(SparseArray<?> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public long getItemId(int position) {
        return users.keyAt(position);
    }
}
