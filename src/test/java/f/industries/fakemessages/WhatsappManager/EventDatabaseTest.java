/*
 * Checks that EventDatabase.loadEvents gives each loaded event the instance from the passed chat
 * list whose id matches the event's conversationId.
 */
package f.industries.fakemessages.WhatsappManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import f.industries.fakemessages.Schedule.ScheduledEvent;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseTest {

    private Conversation conversation(int id) {
        Conversation c = new Conversation();
        c.id = id;
        return c;
    }

    /** The schedule test has one chat; here the event's chat is not the first one passed. */
    @Test
    public void eventIsLoadedWithItsOwnConversation() {
        EventDatabase db = new EventDatabase(RuntimeEnvironment.getApplication());
        ArrayList<Conversation> conversations = new ArrayList<>();
        conversations.add(conversation(1));
        conversations.add(conversation(2));

        ScheduledEvent event = new ScheduledEvent();
        // The event points at the second chat, so picking the first list entry would be caught.
        event.conversationId = 2;
        event.conversation = conversations.get(1);
        event.text = "see you";
        event.time = Calendar.getInstance();
        event.eventType = ScheduledEvent.EventType.MESSAGE;
        event.triggerType = ScheduledEvent.TriggerType.TIME;
        db.insertEvent(event);

        ArrayList<ScheduledEvent> events = db.loadEvents(conversations);
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).conversationId);
        // assertSame requires the very instance from the list, not an equal copy.
        assertSame(conversations.get(1), events.get(0).conversation);
    }
}
