/*
 * Checks the time order StatusDatabase gives statuses: sortStatuses orders one contact's list,
 * loadStatuses keeps statuses of the same minute in the order they were inserted, and sortByTime
 * orders contacts by their newest status. The helper at builds an entry whose time is offset from
 * the current clock by whole minutes.
 */
package f.industries.fakemessages.WhatsappManager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TreeMap;

import f.industries.fakemessages.FreshStores;
import f.industries.fakemessages.WhatsappManager.Sta.StatusEntry;
import f.industries.fakemessages.WhatsappManager.Sta.StatusFixture;

/** The time order of statuses: within a contact's list, and of the contacts' rows and pages. */
@RunWith(RobolectricTestRunner.class)
public class StatusDatabaseTest {

    /**
     * Only the time is set, so the entries differ solely in their Calendar.
     */
    private static StatusEntry at(int minutesFromNow) {
        StatusEntry entry = new StatusEntry();
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutesFromNow);
        entry.setTime(time);
        return entry;
    }

    @Test
    public void aListRunsFromYesterdayToTheNewestToday() {
        // A time of day later than now was posted yesterday.
        StatusEntry now = at(0);
        StatusEntry earlier = at(-10);
        // Thirty minutes ahead of now, so by the rule above it sorts before the entry ten minutes
        // ago, giving yesterday, earlier (-10), now (0).
        StatusEntry yesterday = at(30);
        ArrayList<StatusEntry> list = new ArrayList<>(Arrays.asList(now, yesterday, earlier));

        StatusDatabase.sortStatuses(list);

        assertEquals(Arrays.asList(yesterday, earlier, now), list);
    }

    @Test
    public void statusesOfOneMinuteLoadInTheOrderTheyWereAdded() {
        // Run first so that mine.get(0) and mine.get(1) below are the two statuses added here.
        FreshStores.reset();
        // Both are posted zero minutes ago, so their times share a minute and only the insertion
        // order can separate them; each id comes from getLastId(true).
        int first = StatusFixture.addStatus(-1, 0);
        int second = StatusFixture.addStatus(-1, 0);

        // An empty conversation list still yields my own statuses, under key -1.
        ArrayList<StatusEntry> mine = StatusDatabase.getInstance(StatusFixture.app()).loadStatuses(new ArrayList<Conversation>()).get(-1);

        assertEquals(Arrays.asList(first, second), Arrays.asList(mine.get(0).getStatusId(), mine.get(1).getStatusId()));
    }

    @Test
    public void contactsRunFromTheNewestAndContactsAtTheSameMinuteAreAllKept() {
        TreeMap<Integer, StatusEntry> newest = new TreeMap<>();
        newest.put(4, at(-10));
        newest.put(7, at(0));
        newest.put(2, at(0));
        newest.put(9, at(-10));
        // Two pairs share a minute: 2 and 7 at now, 4 and 9 ten minutes ago, with 9 seen. The
        // expected keys 2, 7, 4, 9 put the newer pair first and need all four kept, so entries
        // with equal times must not replace each other.
        newest.get(9).seen = true;

        assertEquals(Arrays.asList(2, 7, 4, 9), new ArrayList<>(StatusDatabase.sortByTime(newest).keySet()));
    }
}
