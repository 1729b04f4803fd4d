/*
 * Describes one status: its row id, the owner's contact id and conversation, the media file path,
 * the time it was posted and the contacts who saw it. It is Serializable so it can travel whole
 * through intent extras. getSeenBy returns the list itself, so callers that edit it change this
 * entry.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import f.industries.fakemessages.WhatsappManager.Conversation;

public class StatusEntry implements Serializable {

    private int statusId;

    private int contactId;

    private String filePath;

    private Calendar time;

    /**
     * A public flag that starts false.
     */
    public boolean seen = false;

    private Conversation owner;

    /**
     * Starts empty, so getSeenBy returns a list even if setSeenBy was never called.
     */
    private ArrayList<StatusItem> seenBy = new ArrayList<>();

    /**
     * In 24-hour mode a time prints as, for example, "21:05". Otherwise it uses "hh:mm a" and
     * drops one leading zero, so "09:05 PM" becomes "9:05 PM". Any failure, such as a null time,
     * leaves "00:00".
     */
    public String formatTime(boolean is24Hour) {
        String timeText = "00:00";
        if (is24Hour)
            try {
                timeText = new SimpleDateFormat("HH:mm").format(time.getTime());
            } catch (Exception ignore) {
            }
        else {
            try {
                String inTimeformat = new SimpleDateFormat("hh:mm a").format(time.getTime());
                timeText = inTimeformat.startsWith("0") ? inTimeformat.substring(1) : inTimeformat;
            } catch (Exception ignore) {
            }
        }

        return timeText;
    }

    public ArrayList<StatusItem> getSeenBy() {
        return seenBy;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public void setOwner(Conversation owner) {
        this.owner = owner;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSeenBy(ArrayList<StatusItem> seenBy) {
        this.seenBy = seenBy;
    }

    public void setTime(Calendar time) {
        this.time = time;
    }

    public Conversation getOwner() {
        return owner;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getContactId() {
        return contactId;
    }

    public String getFilePath() {
        return filePath;
    }

    public Calendar getTime() {
        return time;
    }

    public int getStatusId() {
        return statusId;
    }
}
