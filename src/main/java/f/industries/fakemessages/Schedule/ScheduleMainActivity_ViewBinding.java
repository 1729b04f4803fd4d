/*
 * Binds ScheduleMainActivity's empty-state text and event list to views under the given root on
 * construction, failing with an exception naming the field if either view is missing or of another
 * type; unbind clears both fields and throws if called twice.
 */
package f.industries.fakemessages.Schedule;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import f.industries.fakemessages.R;

public class ScheduleMainActivity_ViewBinding implements Unbinder {
  private ScheduleMainActivity target;

  public ScheduleMainActivity_ViewBinding(ScheduleMainActivity target, View source) {
    this.target = target;

    target.txtNoScheduledEvents = Utils.findRequiredViewAsType(source, R.id.txtNoScheduledEvents, "field 'txtNoScheduledEvents'", TextView.class);
    target.lstScheduledEvents = Utils.findRequiredViewAsType(source, R.id.lstScheduledEvents, "field 'lstScheduledEvents'", ListView.class);
  }

  @Override
  public void unbind() {
    ScheduleMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoScheduledEvents = null;
    target.lstScheduledEvents = null;
  }
}
