package f.industries.fakemessages;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import f.industries.fakemessages.Schedule.ScheduleBroadcastReceiver;
import f.industries.fakemessages.WhatsappManager.CallLogDatabase;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.EventDatabase;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.WhatsappManager.StatusDatabase;

import org.robolectric.RuntimeEnvironment;

/**
 * Test setup: chats stored through the app's own stores, and a reset: the stores, the alarm receiver's
 * PendingIntents and the event bus are process-wide statics that would keep the previous test's context and
 * database files; reset() drops them so each test starts on empty stores.
 */
public final class FreshStores {

    private FreshStores() {
    }

    /** A chat stored as MainActivity.createNewConversation stores it, with its id read back. */
    public static Conversation storedChat(String name, int groupFlag) {
        Application app = RuntimeEnvironment.getApplication();
        Conversation conversation = new Conversation();
        conversation.setFriendName(name);
        conversation.setGroupFlag(groupFlag);
        ConversationDbHelper.getInstance(app).insertConversation(conversation, MessageDbHelper.getInstance(app), groupFlag);
        conversation.id = ConversationDbHelper.getInstance(app).getLastId();
        return conversation;
    }

    public static void reset() {
        try {
            for (Class<?> holder : new Class<?>[]{CallLogDatabase.class, ConversationDbHelper.class, MessageDbHelper.class,
                    GroupDbHelper.class, StatusDatabase.class, EventDatabase.class, ScheduleBroadcastReceiver.class})
                for (Field field : holder.getDeclaredFields())
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
