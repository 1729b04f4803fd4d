/*
 * Robolectric tests of the fake home's status tab. Each test seeds conversations and statuses
 * through StatusFixture, then starts the fake home with StatusFixture.startFakeHome. It then
 * checks which contacts land in the new list and which in the viewed list, and how the tab button,
 * the new-section header, the add icon and the own-status line follow from that. FreshStores.reset
 * runs before every test so rows seeded by one test never show up in another.
 */
package f.industries.fakemessages;

import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addConversation;
import static f.industries.fakemessages.WhatsappManager.Sta.StatusFixture.addStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import f.industries.fakemessages.WhatsappManager.Sta.StatusFixture;

/**
 * The status tab of the fake home. Opening the viewer and the manager from it, and their results,
 * are covered in FullscreenStaActivityTest and StaManagerActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStatusTabTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each seeding step, so the expected lists contain only the rows that test
        // inserted.
        FreshStores.reset();
    }

    /**
     * Joins each row's txtStaName text in child order with single spaces; trim drops the trailing
     * space, so an empty list gives "".
     */
    private static String names(LinearLayout list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.txtStaName)).getText()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void rowsAreNewUntilTheLastStatusIsViewedNewestFirst() {
        // Anna saw none of 2, Carla 1 of 2, Bruno all of 1; Anna's and Bruno's newest share a minute.
        int anna = addConversation("Anna", -1);
        int bruno = addConversation("Bruno", 0);
        int carla = addConversation("Carla", 0);
        addStatus(anna, 5);
        addStatus(anna, 0);
        addStatus(bruno, 0);
        addStatus(carla, 20);
        addStatus(carla, 3);
        // A status whose contact id matches no conversation; the expected lists name only the
        // three seeded contacts, so it produces no row.
        addStatus(-1, 0);

        MainActivity home = StatusFixture.startFakeHome();

        // The new list holds the two contacts with unseen statuses, in the order the test name
        // calls newest first, while the fully seen contact sits alone in the viewed list.
        assertEquals("Anna Carla", names((LinearLayout) home.findViewById(R.id.lytNewSta)));
        assertEquals("Bruno", names((LinearLayout) home.findViewById(R.id.lytOldSta)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lytNewStaHead).getVisibility());
        // With at least one new row the tab label gets a space and a dot appended; the next test
        // shows that without new rows it is exactly menu_status.
        assertTrue(((Button) home.findViewById(R.id.btnStatus)).getText().toString().endsWith(" \u25cf"));
        // When new statuses exist the add icon is hidden and the own-status line shows a time
        // starting with "Today, " rather than the invitation text.
        assertEquals(View.GONE, home.findViewById(R.id.imgStaAdd).getVisibility());
        assertTrue(((TextView) home.findViewById(R.id.txtMyStaInfo)).getText().toString().startsWith("Today, "));
    }

    @Test
    public void withNothingNewTheTabHasNoDotAndMyStatusInvitesToAdd() {
        int bruno = addConversation("Bruno", 0);
        addStatus(bruno, 0);

        MainActivity home = StatusFixture.startFakeHome();

        // The only contact's status counts as seen, so nothing is new: the list is empty and its
        // header is gone.
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.lytNewSta)).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.lytNewStaHead).getVisibility());
        assertEquals(home.getString(R.string.menu_status), ((Button) home.findViewById(R.id.btnStatus)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgStaAdd).getVisibility());
        assertEquals(home.getString(R.string.touch_to_add_status), ((TextView) home.findViewById(R.id.txtMyStaInfo)).getText().toString());
    }
}
