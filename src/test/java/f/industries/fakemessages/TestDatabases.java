package f.industries.fakemessages;

import java.lang.reflect.Field;

import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;

/**
 * The store helpers are process-wide singletons; Robolectric gives every test a fresh application
 * and data directory, so each test drops the helpers the previous one opened.
 */
public final class TestDatabases {

    private TestDatabases() {
    }

    public static void reset() {
        try {
            for (Class<?> helper : new Class<?>[]{ConversationDbHelper.class, MessageDbHelper.class, GroupDbHelper.class}) {
                Field instance = helper.getDeclaredField("sInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
