/*
 * Binds ConversazioneInfoActivity's view fields to views found by id in an inflated layout, and
 * clears them on unbind. Each lookup is required and typed, including the SettingsSwitch and
 * WrapContentListView widgets, and unbind may run only once per binding.
 */
package f.industries.fakemessages;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import f.industries.fakemessages.Utils.SettingsSwitch;
import f.industries.fakemessages.Utils.WrapContentListView;

public class ConversazioneInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how a repeated unbind is
   * detected.
   */
  private ConversazioneInfoActivity target;

  public ConversazioneInfoActivity_ViewBinding(ConversazioneInfoActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view_conv_info, "field 'rootView'", ScrollView.class);
    target.btnEmoji = Utils.findRequiredViewAsType(source, R.id.btnEmoji, "field 'btnEmoji'", ImageView.class);
    target.layoutConvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.layoutConvOnlineStatus, "field 'layoutConvOnlineStatus'", CardView.class);
    target.layoutGroupInfo = Utils.findRequiredViewAsType(source, R.id.layoutGroupInfo, "field 'layoutGroupInfo'", CardView.class);
    target.lstGroupUsers = Utils.findRequiredViewAsType(source, R.id.lstGroupUsers, "field 'lstGroupUsers'", WrapContentListView.class);
    target.btnAddUserGroup = Utils.findRequiredViewAsType(source, R.id.btnAddUserGroup, "field 'btnAddUserGroup'", LinearLayout.class);
    target.btnSetAdmin = Utils.findRequiredViewAsType(source, R.id.btnSetAdmin, "field 'btnSetAdmin'", LinearLayout.class);
    target.txtNoMembers = Utils.findRequiredViewAsType(source, R.id.txtNoMembers, "field 'txtNoMembers'", TextView.class);
    target.txtDescrizioneNome = Utils.findRequiredViewAsType(source, R.id.txtDescrizioneNome, "field 'txtDescrizioneNome'", TextView.class);
    // The field unknownContact binds the id switchUnknownContact; here field name and id differ.
    target.unknownContact = Utils.findRequiredViewAsType(source, R.id.switchUnknownContact, "field 'unknownContact'", SettingsSwitch.class);
    target.switchCanReply = Utils.findRequiredViewAsType(source, R.id.switchCanReply, "field 'switchCanReply'", SettingsSwitch.class);
  }

  @Override
  public void unbind() {
    ConversazioneInfoActivity target = this.target;
    // Only one unbind per binding is allowed; the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.btnEmoji = null;
    target.layoutConvOnlineStatus = null;
    target.layoutGroupInfo = null;
    target.lstGroupUsers = null;
    target.btnAddUserGroup = null;
    target.btnSetAdmin = null;
    target.txtNoMembers = null;
    target.txtDescrizioneNome = null;
    target.unknownContact = null;
    target.switchCanReply = null;
  }
}
