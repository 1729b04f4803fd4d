package f.industries.fakemessages.WhatsappManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDbHelperTest {

    private final MessageDbHelper db = new MessageDbHelper(RuntimeEnvironment.getApplication());

    private long insert(int conversationId, String text, int duration, int ticks) {
        Message m = new Message(Message.MessageType.TEXT);
        m.setText(text);
        m.setDuration(duration);
        m.setTicks(ticks);
        return db.insertMessage(conversationId, m);
    }

    private ArrayList<Message> load(int conversationId) {
        return db.loadMessages(conversationId).first;
    }

    @Test
    public void messagesAreStoredAndLoadedInOrderPerConversation() {
        insert(1, "first", 0, 0);
        insert(2, "other chat", 1, 0);
        insert(1, "second", 3, 2);

        ArrayList<Message> messages = load(1);
        assertEquals(2, messages.size());
        assertEquals("first", messages.get(0).getText());
        assertEquals("second", messages.get(1).getText());
        assertEquals(2, messages.get(1).getTicks());
        assertEquals(Integer.valueOf(3), db.loadMessages(1).second);
    }

    @Test
    public void deleteAndReadStatusTouchOneConversationOnly() {
        insert(1, "a", 0, 0);
        insert(2, "b", 1, 0);

        db.updateReadStatusByConversation(1, 2);
        assertEquals(2, load(1).get(0).getTicks());
        assertEquals(0, load(2).get(0).getTicks());

        db.deleteMessagesOfConversation(1);
        assertEquals(0, load(1).size());
        assertEquals(1, load(2).size());
    }

    @Test
    public void replyIsLinkedToItsQuotedMessageUntilCleared() {
        long quotedId = insert(1, "question", 0, 0);
        Message reply = new Message(Message.MessageType.TEXT);
        reply.setText("answer");
        reply.setPosition((int) quotedId);
        long replyId = db.insertMessage(1, reply);

        ArrayList<Message> messages = load(1);
        assertSame(messages.get(0), messages.get(1).getQuoted());

        db.clearReplyTo((int) replyId);
        assertNull(load(1).get(1).getQuoted());
    }
}
