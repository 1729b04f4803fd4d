package f.industries.fakemessages;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import com.vanniktech.emoji.EmojiManager;

import f.industries.fakemessages.Utils.Plugins.EmojiResources;
import f.industries.fakemessages.Utils.Plugins.activity.EmojiCategoryProvider;

import java.util.ArrayList;

/**
 * State shared by the screens: fake mode, the group members removed in the contact-info screen, and
 * the analytics tracker. It also installs the emoji set before any emoji view is shown.
 */
public class AnalyticsApplication extends Application {

    /**
     * Set by MainActivity. A chat opened from the fake home behaves as in fake mode.
     */
    public boolean fakeMode;
    /**
     * Ids of the group members removed in the contact-info screen (added by GroupUsersAdapter), read
     * and cleared by the conversation.
     */
    public ArrayList<Integer> deletedUserIds = new ArrayList<>();
    public ArrayList<Tracker> trackers;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Conversation's field initialisers read this context, also when only a receiver runs.
        MainActivity.appContext = getApplicationContext();
        reloadEmojiSettings();
    }

    /**
     * Installs the emoji set chosen in EmojiSelectorActivity ("netShittyDev": new set, else old).
     */
    public void reloadEmojiSettings() {
        String lang = getSharedPreferences("PREF", MODE_PRIVATE).getBoolean("netShittyDev", false) ? "new" : "old";
        EmojiResources.getInstance(this, lang);
        EmojiManager.install(new EmojiCategoryProvider(lang));
    }

    public synchronized Tracker getTracker() {
        if (tracker == null)
            tracker = new Tracker();
        return tracker;
    }

    public Tracker getDefaultTracker() {
        return getTracker();
    }
}
