/*
 * Checks that GroupDbHelper.loadGroup returns only the members stored under the requested group
 * id.
 */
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

    /** The screen tests hold one group each; here another group's member must stay out. */
    @Test
    public void aGroupLoadsOnlyItsOwnMembers() {
        // The returned id is the one getMember looks the member up by; group 5 gets another member
        // that must stay out.
        int id = db.insertGroupEntry(4, new GroupEntry(0, "Anna", "#ffffff", 9));
        db.insertGroupEntry(5, new GroupEntry(0, "Other", "#000000", 0));

        ChatSession group = db.loadGroup(4);
        assertEquals(1, group.members.size());
        assertEquals("Anna", group.getMember(id).name);
    }
}
