/*
 * Connects MyProfileActivity's five annotated view fields to views under a given root.
 * ButterKnife.bind in the activity's onCreate locates this class, whose constructor looks up each
 * id and assigns it to its field, and unbind later drops the references.
 */
package f.industries.fakemessages.Profile.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.R;

public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type, so the layout and the field types must agree.
    target.imgFotoProfilo = Utils.findRequiredViewAsType(source, R.id.imgFotoProfilo, "field 'imgFotoProfilo'", ImageView.class);
    target.txtMyUsername = Utils.findRequiredViewAsType(source, R.id.txtMyUsername, "field 'txtMyUsername'", EmojiTextView.class);
    target.statoTesto = Utils.findRequiredViewAsType(source, R.id.statoTesto, "field 'statoTesto'", EmojiTextView.class);
    target.txtNumero = Utils.findRequiredViewAsType(source, R.id.txtNumero, "field 'txtNumero'", EmojiTextView.class);
    target.lytProfileImage = Utils.findRequiredViewAsType(source, R.id.lytProfileImage, "field 'lytProfileImage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFotoProfilo = null;
    target.txtMyUsername = null;
    target.statoTesto = null;
    target.txtNumero = null;
    target.lytProfileImage = null;
  }
}
