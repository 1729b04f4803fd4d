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

    @Test
    public void eventIsStoredAndLoadedWithItsConversationTimeAndText() {
        EventDatabase db = new EventDatabase(RuntimeEnvironment.getApplication());
        ArrayList<Conversation> conversations = new ArrayList<>();
        conversations.add(conversation(1));
        conversations.add(conversation(2));

        ScheduledEvent event = new ScheduledEvent();
        event.conversationId = 2;
        event.conversation = conversations.get(1);
        event.text = "see you";
        event.time = Calendar.getInstance();
        event.time.set(Calendar.HOUR_OF_DAY, 9);
        event.time.set(Calendar.MINUTE, 30);
        event.time.set(Calendar.SECOND, 0);
        event.eventType = ScheduledEvent.EventType.MESSAGE;
        event.triggerType = ScheduledEvent.TriggerType.TIME;
        db.insertEvent(event);

        ArrayList<ScheduledEvent> events = db.loadEvents(conversations);
        assertEquals(1, events.size());
        ScheduledEvent loaded = events.get(0);
        assertEquals(db.getLastEventId(), loaded.id);
        assertEquals(2, loaded.conversationId);
        assertSame(conversations.get(1), loaded.conversation);
        assertEquals("see you", loaded.text);
        assertEquals(9, loaded.time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, loaded.time.get(Calendar.MINUTE));
        assertEquals(ScheduledEvent.EventType.MESSAGE, loaded.eventType);
    }
}
