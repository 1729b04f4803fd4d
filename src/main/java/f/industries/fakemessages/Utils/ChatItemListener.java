/*
 * Callback for a tap on a chat row. It receives the conversation and its position.
 */
package f.industries.fakemessages.Utils;

import f.industries.fakemessages.WhatsappManager.Conversation;

public interface ChatItemListener {
    void onChatClick(Conversation chat, int position);
}
