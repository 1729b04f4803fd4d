package f.industries.fakemessages.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import f.industries.fakemessages.Schedule.ScheduledEvent;
import f.industries.fakemessages.WhatsappManager.Conversation;

@RunWith(RobolectricTestRunner.class)
public class ParcelableUtilTest {

    @Test
    public void scheduledEventSurvivesMarshalling() {
        ScheduledEvent event = new ScheduledEvent();
        event.id = 7;
        event.conversationId = 3;
        event.conversation = new Conversation();
        event.conversation.id = 3;
        event.conversation.setFriendName("Anna");
        event.text = "hello";
        event.time = Calendar.getInstance();
        event.time.setTimeInMillis(1234567000L);
        event.eventType = ScheduledEvent.EventType.MESSAGE;
        event.triggerType = ScheduledEvent.TriggerType.TIME;

        ScheduledEvent copy = ParcelableUtil.unmarshall(ParcelableUtil.marshall(event), ScheduledEvent.CREATOR);

        assertEquals(7, copy.id);
        assertEquals(3, copy.conversationId);
        assertEquals("Anna", copy.conversation.getFriendName());
        assertEquals("hello", copy.text);
        assertEquals(1234567000L, copy.time.getTimeInMillis());
        assertEquals(ScheduledEvent.EventType.MESSAGE, copy.eventType);
        assertEquals(ScheduledEvent.TriggerType.TIME, copy.triggerType);
    }

    @Test
    public void nullBytesGiveNull() {
        assertNull(ParcelableUtil.unmarshall(null, ScheduledEvent.CREATOR));
    }
}
