/*
 * Holds one call-log entry: its database row, the conversation it belongs to, direction, missed
 * flag, time and event count.
 */
package f.industries.fakemessages.WhatsappManager;

import java.util.Calendar;

public class CallLog {
    public int rowId;
    public int conversationId;
    public String duration;
    public CallDirection direction;
    public boolean missed;
    public Calendar time;
    public Conversation contact;
    /**
     * Starts at 1, so an entry built in code counts as one event unless this is changed.
     */
    public int eventCount = 1;

    public enum CallDirection {
        INCOMING, OUTGOING
    }
}
