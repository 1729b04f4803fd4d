/*
 * Sets and clears EditChatActivity's list view field. The constructor looks up lstChat in source
 * as a TouchInterceptorListView and stores it; unbind nulls the field and works once, since a
 * second call throws IllegalStateException.
 */
package f.industries.fakemessages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import f.industries.fakemessages.Utils.TouchInterceptorListView;

public class EditChatActivity_ViewBinding implements Unbinder {
  private EditChatActivity target;

  public EditChatActivity_ViewBinding(EditChatActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lstChat, "field 'mListView'", TouchInterceptorListView.class);
  }

  @Override
  public void unbind() {
    EditChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
