/*
 * Connects StaFriendEditActivity's three @BindView fields to views under a root view and releases
 * them again. The constructor looks up each id in source and casts it, and fails if a view is
 * missing or has a different type. unbind sets the fields and the stored target to null, so a
 * second unbind throws.
 */
package f.industries.fakemessages.WhatsappManager.Sta.Manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import f.industries.fakemessages.R;

public class StaFriendEditActivity_ViewBinding implements Unbinder {
  private StaFriendEditActivity target;

  public StaFriendEditActivity_ViewBinding(StaFriendEditActivity target, View source) {
    this.target = target;

    target.lytFriendSta = Utils.findRequiredViewAsType(source, R.id.lytFriendSta, "field 'lytFriendSta'", LinearLayout.class);
    target.lstFriendSta = Utils.findRequiredViewAsType(source, R.id.lstFriendSta, "field 'lstFriendSta'", ListView.class);
    target.lytNoSta = Utils.findRequiredViewAsType(source, R.id.lytNoSta, "field 'lytNoSta'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StaFriendEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytFriendSta = null;
    target.lstFriendSta = null;
    target.lytNoSta = null;
  }
}
