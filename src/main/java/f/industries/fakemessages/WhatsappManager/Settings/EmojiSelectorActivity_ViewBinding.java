/*
 * Looks up the two PluginEntry views of EmojiSelectorActivity by id in a source view and assigns
 * them to its fields, then nulls them again on unbind. findRequiredViewAsType fails when a view is
 * absent or of another type.
 */
package f.industries.fakemessages.WhatsappManager.Settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.Plugins.PluginEntry;

public class EmojiSelectorActivity_ViewBinding implements Unbinder {
    private EmojiSelectorActivity target;

    public EmojiSelectorActivity_ViewBinding(EmojiSelectorActivity target, View source) {
        this.target = target;

        target.oldEmoji = Utils.findRequiredViewAsType(source, R.id.oldEmoji, "field 'oldEmoji'", PluginEntry.class);
        target.newEmoji = Utils.findRequiredViewAsType(source, R.id.newEmoji, "field 'newEmoji'", PluginEntry.class);
    }

    @Override
    public void unbind() {
        EmojiSelectorActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldEmoji = null;
        target.newEmoji = null;
    }
}
