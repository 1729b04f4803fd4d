package f.industries.fakemessages.WhatsappManager;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import f.industries.fakemessages.group.ChatSession;
import f.industries.fakemessages.group.GroupEntry;

@RunWith(RobolectricTestRunner.class)
public class GroupDbHelperTest {

    private final GroupDbHelper db = new GroupDbHelper(RuntimeEnvironment.getApplication());

    @Test
    public void editedMemberComesBackWithItsNameAndColour() {
        int id = db.insertGroupEntry(4, new GroupEntry(0, "Anna", "#ffffff", 9));
        db.insertGroupEntry(5, new GroupEntry(0, "Other", "#000000", 0));

        // Edited the way GroupUsersAdapter does it: the colour is stored without '#'.
        GroupEntry member = db.loadGroup(4).getMember(id);
        member.name = "Bea";
        member.color = "3366CC";
        db.updateGroupEntry(member);

        ChatSession group = db.loadGroup(4);
        assertEquals(1, group.members.size());
        GroupEntry loaded = group.getMember(id);
        assertEquals("Bea", loaded.name);
        assertEquals("3366CC", loaded.color);
        assertEquals(0xFF3366CC, loaded.getColor());
        assertEquals(9, loaded.userId);
    }
}
