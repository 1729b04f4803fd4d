/*
 * Checks that MessageDbHelper.updateReadStatusByConversation changes the ticks of messages in the
 * given chat only.
 */
package f.industries.fakemessages.WhatsappManager;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDbHelperTest {

    private final MessageDbHelper db = new MessageDbHelper(RuntimeEnvironment.getApplication());

    /**
     * Stores a text message with the given author and ticks and returns insertMessage's result.
     */
    private long insert(int conversationId, String text, int author, int ticks) {
        Message m = new Message(Message.MessageType.TEXT);
        m.setText(text);
        m.setAuthor(author);
        m.setTicks(ticks);
        return db.insertMessage(conversationId, m);
    }

    private ArrayList<Message> load(int conversationId) {
        return db.loadMessages(conversationId).first;
    }

    /** The home screen test marks the ticks of its only chat; here another chat must keep its own. */
    @Test
    public void readStatusTouchesOneConversationOnly() {
        insert(1, "a", 0, 0);
        insert(2, "b", 1, 0);

        // Sets the ticks of chat 1 to 2; chat 2's message must keep 0.
        db.updateReadStatusByConversation(1, 2);
        assertEquals(2, load(1).get(0).getTicks());
        assertEquals(0, load(2).get(0).getTicks());
    }
}
