/*
 * Carries one scheduled call or message between screens as a Parcelable. The conversation travels
 * inside the parcel as a Serializable, the time as epoch milliseconds and both enums as ordinals.
 * The parcel constructor reads fields in exactly the order writeToParcel writes them, so the two
 * must change together.
 */
package f.industries.fakemessages.Schedule;

import android.os.Parcel;
import android.os.Parcelable;

import f.industries.fakemessages.WhatsappManager.Conversation;

import java.util.Calendar;

/**
 * A scheduled fake call or message for one conversation.
 */
public class ScheduledEvent implements Parcelable {

    /**
     * Stored by ordinal, so new values go at the end.
     */
    public enum EventType {
        CALL, MESSAGE
    }

    /**
     * Stored by ordinal, so new values go at the end.
     */
    public enum TriggerType {
        TIME
    }

    public int id;
    public int conversationId;
    public Conversation conversation;
    public String text;
    public Calendar time;
    public EventType eventType;
    public TriggerType triggerType;

    public ScheduledEvent() {
    }

    protected ScheduledEvent(Parcel in) {
        id = in.readInt();
        conversationId = in.readInt();
        conversation = (Conversation) in.readSerializable();
        text = in.readString();
        // The Calendar is rebuilt in the device's default time zone from the millisecond instant,
        // so the instant is kept but not the sender's zone.
        time = Calendar.getInstance();
        time.setTimeInMillis(in.readLong());
        eventType = EventType.values()[in.readInt()];
        triggerType = TriggerType.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(conversationId);
        dest.writeSerializable(conversation);
        dest.writeString(text);
        dest.writeLong(time.getTimeInMillis());
        dest.writeInt(eventType.ordinal());
        dest.writeInt(triggerType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduledEvent> CREATOR = new Creator<ScheduledEvent>() {
        @Override
        public ScheduledEvent createFromParcel(Parcel in) {
            return new ScheduledEvent(in);
        }

        @Override
        public ScheduledEvent[] newArray(int size) {
            return new ScheduledEvent[size];
        }
    };
}
