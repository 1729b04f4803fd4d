/*
 * Checks that ChatListAdapter, when it reuses the row of a single chat for a group, does not leave
 * the earlier contact's avatar click listener on it.
 */
package f.industries.fakemessages.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f.industries.fakemessages.R;
import f.industries.fakemessages.WhatsappManager.Conversation;

@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {

    @Test
    public void recycledGroupRowKeepsNoAvatarListenerOfTheContactBefore() {
        Conversation anna = new Conversation();
        anna.setFriendName("Anna");
        Conversation team = new Conversation();
        team.setGroupFlag(1);
        ChatListAdapter adapter = new ChatListAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(anna, team)));
        ArrayList<String> tapped = new ArrayList<>();
        // Records the name of each chat whose avatar tap reaches the listener.
        adapter.setListener((chat, position) -> tapped.add(chat.getFriendName()));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.imgConvFoto).performClick();
        // The same row is reused for the group at position 1; its avatar tap must reach no
        // listener, so only Anna's tap is recorded.
        adapter.getView(1, row, parent).findViewById(R.id.imgConvFoto).performClick();

        assertEquals("[Anna]", tapped.toString());
    }
}
