/*
 * Connects ChiamataActivity's view fields to the views of an inflated call layout and clears them
 * again. The constructor looks each view up by resource id in source and stores it, cast to the
 * field's type, in the matching field of target. unbind nulls the same fields and drops target, so
 * each binding can be cleared once.
 */
package f.industries.fakemessages;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vanniktech.emoji.EmojiTextView;

import io.fotoapparat.view.CameraView;

public class ChiamataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding already cleared.
   */
  private ChiamataActivity target;

  /**
   * source must already hold the call layout. Each lookup is required, and the quoted text names
   * the field in the error raised when its id is missing or the view has the wrong type.
   */
  public ChiamataActivity_ViewBinding(ChiamataActivity target, View source) {
    this.target = target;

    target.txtCallerName = Utils.findRequiredViewAsType(source, R.id.txtCallName, "field 'txtCallerName'", EmojiTextView.class);
    target.txtCallDuration = Utils.findRequiredViewAsType(source, R.id.txtFakeCallDuration, "field 'txtCallDuration'", TextView.class);
    target.btnEndCall = Utils.findRequiredViewAsType(source, R.id.btnEndFakeCall, "field 'btnEndCall'", ImageView.class);
    target.imgCallerImage = Utils.findRequiredViewAsType(source, R.id.imgCallerImage, "field 'imgCallerImage'", ImageView.class);
    target.imgVCallAvatar = Utils.findRequiredViewAsType(source, R.id.imgVCallAvatar, "field 'imgVCallAvatar'", ImageView.class);
    target.btnLoudspeaker = Utils.findRequiredViewAsType(source, R.id.btnLoudspeaker, "field 'btnLoudspeaker'", ImageView.class);
    target.btnSendMessage = Utils.findRequiredViewAsType(source, R.id.btnSendMessage, "field 'btnSendMessage'", ImageView.class);
    target.btnMute = Utils.findRequiredViewAsType(source, R.id.btnMute, "field 'btnMute'", ImageView.class);
    target.chimataView = Utils.findRequiredViewAsType(source, R.id.chimataView, "field 'chimataView'", RelativeLayout.class);
    // overlayChiamata is a plain View field, so it is looked up with no type cast.
    target.overlayChiamata = Utils.findRequiredView(source, R.id.overlayChiamata, "field 'overlayChiamata'");
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraView.class);
    target.cameraErrorView = Utils.findRequiredViewAsType(source, R.id.cameraErrorView, "field 'cameraErrorView'", FrameLayout.class);
    // Field names need not match ids: layoutCallInfo binds linearLayout2 and lytButtons binds
    // linearLayout3.
    target.layoutCallInfo = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'layoutCallInfo'", LinearLayout.class);
    target.txtCallType = Utils.findRequiredViewAsType(source, R.id.txtCallType, "field 'txtCallType'", TextView.class);
    target.imgCallTypeBg = Utils.findRequiredViewAsType(source, R.id.imgCallTypeBg, "field 'imgCallTypeBg'", ImageView.class);
    target.lytButtons = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'lytButtons'", LinearLayout.class);
    target.lytAnswer = Utils.findRequiredViewAsType(source, R.id.lytAnswer, "field 'lytAnswer'", FrameLayout.class);
    target.callBtnAnswer = Utils.findRequiredViewAsType(source, R.id.callBtnAnswer, "field 'callBtnAnswer'", ImageView.class);
    target.callBtnDecline = Utils.findRequiredViewAsType(source, R.id.callBtnDecline, "field 'callBtnDecline'", ImageView.class);
    target.callBtnSendMessage = Utils.findRequiredViewAsType(source, R.id.callBtnSendMessage, "field 'callBtnSendMessage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChiamataActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call hit the check above.
    this.target = null;

    target.txtCallerName = null;
    target.txtCallDuration = null;
    target.btnEndCall = null;
    target.imgCallerImage = null;
    target.imgVCallAvatar = null;
    target.btnLoudspeaker = null;
    target.btnSendMessage = null;
    target.btnMute = null;
    target.chimataView = null;
    target.overlayChiamata = null;
    target.cameraView = null;
    target.cameraErrorView = null;
    target.layoutCallInfo = null;
    target.txtCallType = null;
    target.imgCallTypeBg = null;
    target.lytButtons = null;
    target.lytAnswer = null;
    target.callBtnAnswer = null;
    target.callBtnDecline = null;
    target.callBtnSendMessage = null;
  }
}
