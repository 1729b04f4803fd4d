/*
 * Describes something that happened in the app. Its type is ON_HOME or NEW_MESSAGE, and it can
 * name the conversation involved. The one-argument constructor leaves conversationId at 0.
 */
package f.industries.fakemessages.Utils;

public class AppEvent {

    public enum EventType {
        ON_HOME, NEW_MESSAGE
    }

    private EventType type;
    private int conversationId;

    public AppEvent(EventType type) {
        this.type = type;
    }

    public AppEvent(EventType type, int conversationId) {
        this.type = type;
        this.conversationId = conversationId;
    }

    public EventType getType() {
        return type;
    }

    public int getConversationId() {
        return conversationId;
    }
}
