package f.industries.fakemessages.WhatsappManager;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ConversationDbHelperTest {

    @Test
    public void readingByIdReturnsThatConversationOnly() {
        ConversationDbHelper db = new ConversationDbHelper(RuntimeEnvironment.getApplication());
        MessageDbHelper messages = new MessageDbHelper(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"first", "second", "third"}) {
            Conversation c = new Conversation();
            c.setFriendName(name);
            db.insertConversation(c, messages, 0);
        }
        int secondId = db.getLastId() - 1;

        ArrayList<Conversation> found = db.loadConversations(messages, secondId);
        assertEquals(1, found.size());
        assertEquals(secondId, found.get(0).id.intValue());
        assertEquals("second", found.get(0).getFriendName());
    }
}
