package f.industries.fakemessages;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import f.industries.fakemessages.WhatsappManager.CallLogDatabase;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.EventDatabase;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.WhatsappManager.StatusDatabase;

/**
 * Test setup: the store helpers are process-wide singletons that would keep the previous test's
 * context (and its database files); this drops them so each test starts on empty stores.
 */
public final class FreshStores {

    private FreshStores() {
    }

    public static void reset() throws Exception {
        for (Class<?> store : new Class<?>[]{CallLogDatabase.class, ConversationDbHelper.class, MessageDbHelper.class,
                GroupDbHelper.class, StatusDatabase.class, EventDatabase.class})
            for (Field field : store.getDeclaredFields())
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == store) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
    }
}
