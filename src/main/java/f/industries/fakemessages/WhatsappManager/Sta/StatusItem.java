/*
 * Serializable record of one status: its time string, seen and status ids, a visibility flag and
 * the Conversation it belongs to, read and written through plain getters and setters.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import f.industries.fakemessages.WhatsappManager.Conversation;

import java.io.Serializable;

public class StatusItem implements Serializable
{
    private String timestamp;
    private int seenId;
    private int statusId;
    public boolean visible = false;

    private Conversation contact;

    public int getStatusId() {
        return statusId;
    }

    /**
     * Returns the stored string as is; StatusPagerAdapter.getDateLabel parses it as HH:mm and
     * falls back to Today if that fails.
     */
    public String getTimestamp(boolean use24Hour) {
        return timestamp;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setContact(Conversation contact) {
        this.contact = contact;
    }

    public void setTimestamp(String time) {
        this.timestamp = time;
    }

    public int getSeenId() {
        return seenId;
    }

    public void setSeenId(int seenId) {
        this.seenId = seenId;
    }

    public Conversation getContact() {
        return contact;
    }
}
