/*
 * Connects each @BindView field of StaManagerActivity to its view and clears the fields again. The
 * constructor looks up every id in the given root view and assigns it with the declared type.
 * ButterKnife's required lookup throws when a view is missing or has another type. unbind nulls
 * the activity's fields and its own target, so a second call throws IllegalStateException.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import f.industries.fakemessages.R;

public class StaManagerActivity_ViewBinding implements Unbinder {
    private StaManagerActivity target;

    /**
     * Reached through ButterKnife.bind in onCreate after setContentView, so every id must exist in
     * activity_sta_manager.
     */
    public StaManagerActivity_ViewBinding(StaManagerActivity target, View source) {
        this.target = target;

        target.staManNavigation = Utils.findRequiredViewAsType(source, R.id.staManNavigation, "field 'staManNavigation'", BottomNavigationView.class);
        target.lytMe = Utils.findRequiredViewAsType(source, R.id.lytMe, "field 'lytMe'", RelativeLayout.class);
        target.lytFriend = Utils.findRequiredViewAsType(source, R.id.lytFriend, "field 'lytFriend'", RelativeLayout.class);
        target.lytSettings = Utils.findRequiredViewAsType(source, R.id.lytSettings, "field 'lytSettings'", ScrollView.class);
        target.lstMySta = Utils.findRequiredViewAsType(source, R.id.lstMySta, "field 'lstMySta'", ListView.class);
        target.lytNoStatusMe = Utils.findRequiredViewAsType(source, R.id.lytNoStatusMe, "field 'lytNoStatusMe'", RelativeLayout.class);
        target.lytNoStatusFriends = Utils.findRequiredViewAsType(source, R.id.lytNoStatusFriends, "field 'lytNoStatusFriends'", RelativeLayout.class);
        target.lytFriendSta = Utils.findRequiredViewAsType(source, R.id.lytFriendSta, "field 'lytFriendSta'", LinearLayout.class);
        target.btnClearAllSta = Utils.findRequiredViewAsType(source, R.id.btnClearAllSta, "field 'btnClearAllSta'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so its fields can still be cleared after this.target is
        // nulled.
        StaManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.staManNavigation = null;
        target.lytMe = null;
        target.lytFriend = null;
        target.lytSettings = null;
        target.lstMySta = null;
        target.lytNoStatusMe = null;
        target.lytNoStatusFriends = null;
        target.lytFriendSta = null;
        target.btnClearAllSta = null;
    }
}
