/*
 * Holds one chat message in memory: its type, author, tick count, text or caption, media path,
 * quote link, starred and deleted flags, and a display time. The constructor stamps the current
 * clock time as a zero-padded "HH:mm" string. formatTime turns such a string into 12-hour text
 * with an AM/PM marker, or returns it unchanged. The class is Serializable, so the fields form its
 * serialized state.
 */
package f.industries.fakemessages.WhatsappManager;

import android.content.Context;

import f.industries.fakemessages.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("ALL")
public class Message implements Serializable {
    public enum MessageType {
        TEXT,
        IMAGE,
        AUDIO,
        VIDEO,
        OTHER,
        CUSTOM_AUDIO,
		GIF
    }

    public String mediaPath;
    /**
     * ticks and author both start at 0; createPlaceholder sets author to 1.
     */
    public int ticks = 0;
    public int author = 0;
    public String text, caption;
    private int id;
    public MessageType type = MessageType.TEXT;
    private boolean starred = false;
    /**
     * quotedId and quoted are set separately; setQuoted does not change quotedId.
     */
    private int quotedId = 0;
    private Message quoted = null;
    private boolean deleted = false;
    private String time;

    public Message(MessageType type) {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Each part is padded to two digits, so 9:05 becomes "09:05", the form formatTime parses.
        time = ((hour < 10) ? "0" : "") + hour + ":" + ((minute < 10) ? "0" : "") + minute;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getFormattedTime(boolean nativeFormat) {
        return formatTime(time, nativeFormat);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuoted(Message quoted) {
        this.quoted = quoted;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTicks(int ticks) {
        this.ticks = ticks;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getCaption() {
        return caption;
    }

    public void setQuotedId(int quotedId) {
        this.quotedId = quotedId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTicks() {
        return ticks;
    }

    public int getAuthor() {
        return author;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Both AUDIO and CUSTOM_AUDIO count as audio.
     */
    public boolean isAudio() {
        return (this.type == MessageType.AUDIO || this.type == MessageType.CUSTOM_AUDIO);
    }

    public boolean isStarred() {
        return starred;
    }

    public int getQuotedId() {
        return quotedId;
    }

    public Message getQuoted() {
        return quoted;
    }

    /**
     * "--:--" cannot be parsed as HH:mm, so formatTime returns it unchanged in either mode.
     */
    public static Message createPlaceholder(Context context) {
        Message placeholder = new Message(Message.MessageType.TEXT);
        placeholder.setText(context.getString(R.string.no_messages));
        placeholder.setAuthor(1);
        placeholder.setTime("--:--");
        return placeholder;
    }

    /**
     * nativeFormat returns the stored text as it is; otherwise "HH:mm" is parsed and rendered as
     * "hh:mm a", so "14:30" becomes "02:30 PM" and then "2:30 PM".
     */
    public static String formatTime(String time, boolean nativeFormat) {
        if (nativeFormat)
            return time;
        else {
            try {
                DateFormat stdFormat = new SimpleDateFormat("HH:mm");
                // The AM/PM text comes from the default locale; the replace below uppercases it
                // only when it is the lowercase "am" or "pm".
                DateFormat topFormat = new SimpleDateFormat("hh:mm a");
                Date timeObj = stdFormat.parse(time);
                
                String myFormat = topFormat.format(timeObj);

                // Only one leading zero is removed, so "12:00 PM" stays as it is.
                if (myFormat.startsWith("0"))
                    myFormat = myFormat.substring(1);

                return myFormat.replace("am", "AM").replace("pm", "PM");
            } catch (Exception e) {
            }
            // Reached when parsing fails; the input is returned unchanged.
            return time;
        }
    }
}
