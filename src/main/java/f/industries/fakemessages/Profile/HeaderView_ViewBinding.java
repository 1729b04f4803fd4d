/*
 * Binds HeaderView's name and lastSeen fields to the views with ids nameProfile and
 * lastSeenProfile inside source; unbind clears them again.
 */
package f.industries.fakemessages.Profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.R;

public class HeaderView_ViewBinding implements Unbinder {
    private HeaderView target;

    public HeaderView_ViewBinding(HeaderView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not an EmojiTextView.
        target.name = Utils.findRequiredViewAsType(source, R.id.nameProfile, "field 'name'", EmojiTextView.class);
        target.lastSeen = Utils.findRequiredViewAsType(source, R.id.lastSeenProfile, "field 'lastSeen'", EmojiTextView.class);
    }

    @Override
    public void unbind() {
        HeaderView target = this.target;
        // A second unbind throws, since target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.lastSeen = null;
    }
}
