/*
 * Checks that CallLogAdapter resets the direction arrow when a row view is reused: the row of an
 * incoming call is drawn first, then passed back as convertView for an outgoing call.
 */
package f.industries.fakemessages.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f.industries.fakemessages.R;
import f.industries.fakemessages.WhatsappManager.CallLog;
import f.industries.fakemessages.WhatsappManager.Conversation;

@RunWith(RobolectricTestRunner.class)
public class CallLogAdapterTest {

    @Test
    public void recycledRowOfAnOutgoingCallDoesNotKeepTheIncomingArrow() {
        ArrayList<CallLog> calls = new ArrayList<>();
        for (CallLog.CallDirection direction : new CallLog.CallDirection[]{CallLog.CallDirection.INCOMING,
                CallLog.CallDirection.OUTGOING}) {
            CallLog call = new CallLog();
            call.contact = new Conversation();
            call.direction = direction;
            call.time = Calendar.getInstance();
            calls.add(call);
        }
        CallLogAdapter adapter = new CallLogAdapter(RuntimeEnvironment.getApplication(), calls);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        // An incoming call turns the arrow view 180 degrees.
        assertEquals(180f, row.findViewById(R.id.stato_lettura).getRotation(), 0f);
        // Reusing that row for the outgoing call at position 1 must set the rotation back to 0
        // rather than keep the 180 left from the incoming call.
        assertEquals(0f, adapter.getView(1, row, parent).findViewById(R.id.stato_lettura).getRotation(), 0f);
    }
}
