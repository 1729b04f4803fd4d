/*
 * Links a message to the id of the conversation it belongs to. Both fields are final, so an event
 * cannot be changed once built.
 */
package f.industries.fakemessages.Utils;

import f.industries.fakemessages.WhatsappManager.Message;

public class MessageEvent {
    public final int conversationId;
    public final Message message;

    public MessageEvent(int conversationId, Message message) {
        this.conversationId = conversationId;
        this.message = message;
    }
}
