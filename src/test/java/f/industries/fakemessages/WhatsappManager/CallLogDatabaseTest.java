/*
 * Checks that CallLogDatabase.loadCalls returns at most the 50 newest calls of the chats passed to
 * it, newest first.
 */
package f.industries.fakemessages.WhatsappManager;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class CallLogDatabaseTest {

    private CallLogDatabase db;
    private Conversation contact;
    private final ArrayList<Conversation> conversations = new ArrayList<>();

    @Before
    public void setUp() {
        db = new CallLogDatabase(RuntimeEnvironment.getApplication());
        contact = new Conversation();
        contact.id = 1;
        conversations.add(contact);
    }

    private CallLog call(int conversationId, String duration, CallLog.CallDirection direction) {
        CallLog log = new CallLog();
        log.conversationId = conversationId;
        log.duration = duration;
        log.direction = direction;
        log.time = Calendar.getInstance();
        return log;
    }

    @Test
    public void onlyTheNewest50CallsAreLoaded() {
        // 55 calls are inserted with durations "00:1" up to "00:55" in that order, so the duration
        // text records insertion order.
        for (int i = 1; i <= 55; i++)
            db.insertCall(call(1, "00:" + i, CallLog.CallDirection.OUTGOING));

        ArrayList<CallLog> calls = db.loadCalls(conversations);
        assertEquals(50, calls.size());
        // Newest first: index 0 is the 55th call and index 49 the 6th, so calls 1 to 5 are
        // dropped.
        assertEquals("00:55", calls.get(0).duration);
        assertEquals("00:6", calls.get(49).duration);
    }
}
