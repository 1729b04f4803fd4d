/*
 * Runs the app's home screen in one of two layouts. The normal mode has a drawer, ads and a
 * floating menu for new chats and groups. The fake mode home has Chats, Status and Calls tabs,
 * switched by buttons or by swipes. Conversations are read from the database helpers into one list
 * that the chat adapter shares. Every open path stores a pending conversation, its position and an
 * action, then either shows a loaded interstitial whose close handler resumes the open, or opens
 * at once. Child screens start for results under fixed request codes, and onActivityResult merges
 * the returned conversations, read positions, replies and status maps back into the shared list
 * and map.
 */
package f.industries.fakemessages;

import android.Manifest;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cunoraz.gifview.library.GifView;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import f.industries.fakemessages.Profile.mine.MyProfileActivity;
import f.industries.fakemessages.Schedule.ScheduleMainActivity;
import f.industries.fakemessages.Utils.AppEvent;
import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.Utils.ChatItemListener;
import f.industries.fakemessages.Utils.SwipeTouchListener;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.Welcome.AppIntroActivity;
import f.industries.fakemessages.WhatsappManager.CallLog;
import f.industries.fakemessages.WhatsappManager.CallLogDatabase;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.WhatsappManager.QuickContactInfo;
import f.industries.fakemessages.WhatsappManager.Sta.FullscreenStaActivity;
import f.industries.fakemessages.WhatsappManager.Sta.StaManagerActivity;
import f.industries.fakemessages.WhatsappManager.Sta.StatusEntry;
import f.industries.fakemessages.WhatsappManager.Sta.StatusGroups;
import f.industries.fakemessages.WhatsappManager.Sta.StatusPagerAdapter;
import f.industries.fakemessages.WhatsappManager.Sta.StatusRow;
import f.industries.fakemessages.WhatsappManager.StatusDatabase;
import f.industries.fakemessages.Widget.IconWidgetConfigureActivity;
import f.industries.fakemessages.adapter.CallLogAdapter;
import f.industries.fakemessages.adapter.ChatListAdapter;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;
import hotchemi.android.rate.StoreType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Acts as its own drawer listener and list click listener; onItemClick sends row taps through
 * openConversationAt, so both modes share the same ad-then-open path.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemClickListener {

    /**
     * Set from the application context in onCreate so that navigation handlers can pass it to the
     * static package check; it is null until the first onCreate runs.
     */
    public static Context appContext;
    /**
     * Static, so it outlives the activity; it decides whether chat rows get the quick-contact
     * listener and whether the extension menu items are shown.
     */
    public static boolean betaMode = true;

    AnalyticsApplication app;
    SharedPreferences prefs;

    ConversationDbHelper conversationStore;
    MessageDbHelper chatStore;
    GroupDbHelper linkStore;

    ArrayList<Conversation> conversations;
    ChatListAdapter conversationAdapter;
    ListView conversationList;
    TextView noConversationsText;
    ImageView noConversationsImage;
    FloatingActionsMenu newConversationMenu;

    com.google.android.gms.analytics.Tracker tracker;
    InterstitialAd interstitialAd;

    /**
     * The conversation and its list position to open next. openConversationAt and
     * createNewConversation write it before a possible interstitial, and openConversation reads
     * it, possibly later from the ad's onAdClosed callback.
     */
    Pair<Conversation, Integer> pendingConversation;
    /**
     * Sent as the "nuovo" extra; it is true only for a conversation that createNewConversation has
     * just created.
     */
    boolean isNewConversation;
    /**
     * Sent as the "azione" ordinal when not null; the externally started path passes null, so no
     * action extra is added then.
     */
    QuickContactInfo.ContactAction pendingAction;

    StatusDatabase statusStore;
    /**
     * Status lists keyed by conversation id, with key -1 holding the user's own statuses. It is
     * only loaded in fake mode, and it is replaced as a whole when the status manager returns.
     */
    HashMap<Integer, ArrayList<StatusEntry>> statusesByConversation;

    /**
     * Decided once in onCreate from the "fake_mode" extra or a "con_pos" extra. It selects the
     * layout, so the tab, call and status view fields are only looked up when it is true.
     */
    boolean fakeMode = false;
    String fakeName = "";
	
	ListView callsList;
    ScrollView statusScroll;
	LinearLayout newStatusList;
	LinearLayout oldStatusList;
	LinearLayout newStatusHeader;
	LinearLayout oldStatusHeader;

    CallLogAdapter callsAdapter;
    ArrayList<CallLog> callItems;
    CallLogDatabase callStore;

    FloatingActionButton newSomethingButton;
    FloatingActionButton newTextStatusButton;
    Button callsTabButton;
    Button chatsTabButton;
    Button statusTabButton;
    TextView myStatusInfo;
    ImageView myStatusImage;
    ImageView statusAddImage;
    ImageView statusOptionsButton;
    CircleProgressView statusProgress;
    int currentTab = 0; // 0 - Chats, 1 - Status, 2 - Calls

    /**
     * Scales by the system display density against a 160 dpi baseline. Example: densityDpi 480
     * gives a factor of 3, so 16dp becomes 48px.
     */
    public static float dpToPx(final float dp, final Context context) {
        return dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f);
    }

    private void showChangelogDialog(DialogFragment frag) {
        if (frag != null) {
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Any dialog still shown under the same tag is removed in the same transaction before
            // the new one is shown, so repeated calls leave a single changelog dialog.
            Fragment prev = fm.findFragmentByTag("changelogdemo_dialog");

            if (prev != null)
                ft.remove(prev);

            frag.show(ft, "changelogdemo_dialog");
        }
    }

    /**
     * A linear scan of every installed application, comparing package names exactly; the
     * navigation handlers use it to decide whether the Play Store app can be targeted directly.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo pkg : packages) {
            if (pkg.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    public static void showPermissionDialog(Context context, String permission) {
        MaterialStyledDialog.Builder builder = null;
        // A null permission shows the generic no-permissions text; otherwise the message is chosen
        // from the permission name.
        if (permission == null) {
            builder = new MaterialStyledDialog.Builder(context).setIcon(R.drawable.warning_icon)
                    .setHeaderColor(R.color.warning_color)
                    .setTitle(context.getResources().getString(R.string.warning))
                    .setDescription(context.getResources().getString(R.string.no_permissions))
                    .setCancelable(true)
                    .setPositiveText("Ok!").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    });
        } else {
            // Defaults to the storage-write message; only CAMERA and RECORD_AUDIO have their own
            // text, so any other permission string also shows the write message.
            int res = R.string.no_write_permissions;
            if (permission.equals(Manifest.permission.CAMERA))
                res = R.string.no_camera_permissions;
            else if (permission.equals(Manifest.permission.RECORD_AUDIO))
                res = R.string.no_audio_permissions;
            builder = new MaterialStyledDialog.Builder(context).setIcon(R.drawable.warning_icon)
                    .setHeaderColor(R.color.warning_color)
                    .setTitle(context.getResources().getString(R.string.warning))
                    .setDescription(context.getResources().getString(res))
                    .setCancelable(true)
                    .setPositiveText(context.getResources().getString(android.R.string.ok)).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    });
        }
        builder.build().show();
    }

    /**
     * Does nothing when no interstitial was created, which is the case when the "call_settings"
     * preference is true.
     */
    private void loadAd() {
        if (interstitialAd != null)
            interstitialAd.loadAd(AppUtils.buildAdRequest());
    }

    public void openStatusManagerDefault() {
        openStatusManager(false);
    }

    /**
     * Shows exactly one of the chat list, the status scroll view and the call list, and swaps the
     * main button's icon to match. It relies on views that are only looked up in fake mode. A
     * value of 1 selects Status and 2 selects Calls; any other value falls into the Chats branch.
     */
    public void setTab(int t) {
        currentTab = t;
        updateTabs();

        if (t == 2) {
            conversationList.setVisibility(View.GONE);
            statusScroll.setVisibility(View.GONE);
            callsList.setVisibility(View.VISIBLE);
            newTextStatusButton.setVisibility(View.GONE);
            newSomethingButton.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_phone_24dp));
            newSomethingButton.setColorFilter(null);
        } else if (t == 1) {
            callsList.setVisibility(View.GONE);
            statusScroll.setVisibility(View.VISIBLE);
            conversationList.setVisibility(View.GONE);
            // The mini text-status button appears only on the Status tab, where the main button
            // becomes a white-tinted camera that opens the status manager.
            newTextStatusButton.setVisibility(View.VISIBLE);
            newSomethingButton.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.camera_rounded));
            newSomethingButton.setColorFilter(Color.WHITE);
        } else {
            conversationList.setVisibility(View.VISIBLE);
            statusScroll.setVisibility(View.GONE);
            callsList.setVisibility(View.GONE);
            newTextStatusButton.setVisibility(View.GONE);
            newSomethingButton.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.message_icon_white));
            newSomethingButton.setColorFilter(null);
        }
    }

    /**
     * Posts the whole status map as a sticky StatusGroups event before starting the viewer. "pos"
     * carries the conversation id (-1 for the user's own statuses) and "con_pos" carries the index
     * of the first status to show. Results come back under request code 13156.
     */
    public void openFullscreenStatus(int convId, int startPos) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new StatusGroups(statusesByConversation));

        Intent conIntent = new Intent(getApplicationContext(), FullscreenStaActivity.class);

        conIntent.putExtra("pos", convId);
        conIntent.putExtra("con_pos", startPos);
        conIntent.putExtra("conversa", conversations);

        startActivityForResult(conIntent, 13156);
    }

    /**
     * Records which conversation to open before a possible interstitial. If interstitialAd exists
     * and its isLoaded() returns true, show() is called and the ad listener's onAdClosed() later
     * calls openConversation with this same pending state. Positions at or past the list end are
     * ignored.
     */
    public void openConversationAt(int position, QuickContactInfo.ContactAction action) {
        if (position >= conversations.size())
            return;

        // The position is saved with the conversation so that the 1818 result can replace the
        // entry at the same index.
        pendingConversation = new Pair<>(conversations.get(position), position);
        isNewConversation = false;
        pendingAction = action;

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }

        openConversation();
    }

    /**
     * A selected button gets white text on the fake-mode pill background; an unselected one gets
     * the muted colour and a transparent background.
     */
    public void setTabButtonSelected(Button button, boolean select) {
        if(select) {
            button.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.white));
            button.setBackgroundResource(R.drawable.fake_mode_top_buttons);

        } else {
            button.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.home_button_unselected));
            button.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Replaces the entry in place instead of rebuilding the list, because the adapter holds this
     * same list object and only needs a notify. It stops at the first matching id, and it does
     * nothing when no conversation has the event's id.
     */
    public void refreshConversation(AppEvent event) {
        for (int i = 0; i < conversations.size(); i++) {
            Conversation conversation = conversations.get(i);
            if (conversation.id.intValue() == event.getConversationId()) {
                // loadConversations is given a single id, and the first element of its result is
                // taken as the fresh copy of that conversation.
                Conversation newC = conversationStore.loadConversations(chatStore,
                        conversation.id.intValue()).get(0);
                // Replace the modified conversation with the new one from DB
                conversations.remove(i);
                conversations.add(i, newC);
                conversationAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The conversation list rides in the "con" extra and the status map in "con_pos"; the flag
     * goes as "txtStatus". The manager's result, under 13155, replaces statusesByConversation.
     */
    public void openStatusManager(boolean openWithTextStatus) {
        Intent conIntent = new Intent(getApplicationContext(), StaManagerActivity.class);

        conIntent.putExtra("con", conversations);
        conIntent.putExtra("con_pos", statusesByConversation);
        conIntent.putExtra("txtStatus", openWithTextStatus);

        startActivityForResult(conIntent, 13155);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each menu id is tested in its own if, and every branch falls through to closing the
        // drawer at the end.
        if (id == R.id.rate_app) {
            try {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                // When the Play Store package is installed, the intent is pinned to it; otherwise
                // any handler of the web link is used, and a toast covers the case where none
                // exists.
                if (isPackageInstalled(appContext, "com.android.vending")) {
                    goToMarket.setPackage("com.android.vending");
                }
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "App not found.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.share_app) {
            try {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String shareBody = getString(R.string.share_text) + "\n";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                // Only a missing chooser target is reported to the user; any other exception while
                // building the share intent is swallowed.
                try {
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_app)));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email applications installed.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }

        if (id == R.id.info_app) {
            startActivity(new Intent(this, AboutActivity.class));
        }

        if (id == R.id.follow_twitter) {
            openTwitterProfile();
        }

        if (id == R.id.calcolo_resti) {
            try {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
                if (isPackageInstalled(appContext, "com.android.vending")) {
                    goToMarket.setPackage("com.android.vending");
                }
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "App not found.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.translate_app) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://translate-site.example/translate/")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "App not found.", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.report_bug) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback.userreport.com/YOUR_USERREPORT_ID/")));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "App not found.", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs for every item, including ids that no branch matched, and the item is always
        // reported as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Exactly one of the three buttons is styled as selected, according to currentTab.
     */
    public void updateTabs() {
        setTabButtonSelected(callsTabButton, currentTab == 2);
        setTabButtonSelected(chatsTabButton, currentTab == 0);
        setTabButtonSelected(statusTabButton, currentTab == 1);

        // The Status label gets a trailing bullet while the new-statuses header is visible.
        // refreshStatusList sets that header, so it must run first for the bullet to match the
        // current data.
        if (newStatusHeader.getVisibility() == View.VISIBLE)
            statusTabButton.setText(getText(R.string.menu_status) + " \u25cf");
        else
            statusTabButton.setText(getText(R.string.menu_status));
    }

    /**
     * Type 0 creates a one-to-one chat. Types 1 and 2 come from the group-type dialog (its row
     * index plus one) and give the conversation the default group name. An analytics event is
     * recorded first when a tracker exists.
     */
    public void createNewConversation(int type) {
        if (tracker != null) {
            tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("Azione")
                    .setAction("Nuova Conversazione")
                    .setLabel("Nuova Conversazione")
                    .build());
        }

        Conversation newOne = new Conversation();
        newOne.setStatusDate(getResources().getString(R.string.default_date));

        if (type > 0)
            newOne.setFriendName(getString(R.string.default_group_name));

        // Add this conversation to the database
        conversationStore.insertConversation(newOne, chatStore, type);
        // The store assigns the id, so it is read back with getLastId right after the insert; the
        // group flag is set on the in-memory copy separately from the type passed to the store.
        newOne.id = conversationStore.getLastId();
        newOne.setGroupFlag(type);
        conversations.add(newOne);

        updateEmptyState();

        // The new conversation is always appended, so its position is size minus one; with 4
        // existing chats, it lands at index 4.
        pendingConversation = new Pair<>(newOne, conversations.size() - 1);
        isNewConversation = true;
        pendingAction = QuickContactInfo.ContactAction.NONE;

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }

        openConversation();
    }

    /**
     * Moves one tab within the range 0..2 and ignores a move past either end. Example: on Status
     * (1), a left swipe calls navigateTab(false) and moves to Calls (2); on Calls the same swipe
     * does nothing.
     */
    public void navigateTab(boolean left) {
        int newTab = 0;
        if (!left) {
            if(currentTab == 2)
                return;
            newTab = currentTab + 1;
        } else {
            if(currentTab == 0)
                return;
            newTab = currentTab - 1;
        }

        currentTab = newTab;
        setTab(currentTab);

    }

    /**
     * A non-empty "fkappname" preference overrides the app name as the title; any exception is
     * swallowed and leaves the title as it was.
     */
    public void updateActionBarTitle() {
        // Update fake name
        try {
            String myFakeName = prefs.getString("fkappname", "");
            if (myFakeName.isEmpty() || myFakeName.equals(""))
                getSupportActionBar().setTitle(R.string.app_name);
            else getSupportActionBar().setTitle(myFakeName);
        } catch (Exception e) {
        }
    }

    /**
     * Also the common refresh point: besides toggling the empty-state text and image, it always
     * notifies the chat adapter, so callers that change the list call it even when the list is not
     * empty. The empty views are toggled only when both were found in the layout.
     */
    public void updateEmptyState() {
        if (noConversationsText != null && noConversationsImage != null) {
            if (conversations.size() == 0) {
                noConversationsText.setVisibility(View.VISIBLE);
                noConversationsImage.setVisibility(View.VISIBLE);
            } else {
                noConversationsText.setVisibility(View.GONE);
                noConversationsImage.setVisibility(View.GONE);
            }
        }

        conversationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every preference this activity reads or writes lives in the private "PREF" file.
        prefs = getSharedPreferences("PREF", Context.MODE_PRIVATE);

        Application application = getApplication();
        // The activity needs the custom application class for its trackers and the shared fakeMode
        // flag; with any other application class it shows an error and finishes before any view is
        // set.
        if (application instanceof AnalyticsApplication) {
            app = (AnalyticsApplication) application;
            app.trackers = new ArrayList<>();
        } else {
            Toast.makeText(this, "An error has occurred, please retry!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        fakeMode = getIntent().getBooleanExtra("fake_mode", false);
        // "con_pos" holds a conversation id, not a list index (it is matched against ids further
        // down); any value other than -1 forces fake mode.
        int convPos = getIntent().getIntExtra("con_pos", -1);

        if (convPos != -1)
            fakeMode = true;

        // Shared through the application object; onBackPressed resets it to false when leaving.
        app.fakeMode = fakeMode;

        if (!fakeMode)
            setContentView(R.layout.activity_conv_list);
        else {
            setContentView(R.layout.activity_fake_home);
            fakeName = getIntent().getStringExtra("fake_name");
        }

        appContext = getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (!fakeMode) {
            // Advertisement
            AdView mAdView = (AdView) findViewById(R.id.adHome);
            // The "call_settings" preference turns off both the banner and the interstitial; when
            // it is set, the banner is hidden and its height set to 0 so it takes no space.
            if (prefs.getBoolean("call_settings", false) == false) {
                mAdView.loadAd(AppUtils.buildAdRequest());
            } else {
                mAdView.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
                params.height = 0;
                mAdView.setLayoutParams(params);
            }
        }

        // Google Analytics set-up
        try {
            tracker = app.getTracker();
        } catch (Exception e) {
        }

        // Interstitial Ad Setup
        if(prefs.getBoolean("call_settings", false) == false) {
            // Created only when ads are enabled. Closing the ad loads the next one and then opens
            // whichever conversation is pending, which completes the deferred open started by
            // openConversationAt or createNewConversation.
            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    loadAd();
                    openConversation();
                }
            });
        }

        // Requests the first interstitial; does nothing when none was created.
        loadAd();

        // Setup various UI elements
        noConversationsText = (TextView) findViewById(R.id.txtNoConversations);
        noConversationsImage = (ImageView) findViewById(R.id.imgNoConversations);

        // Database managers
        conversationStore = ConversationDbHelper.getInstance(getApplicationContext());
        chatStore = MessageDbHelper.getInstance(getApplicationContext());
        linkStore = GroupDbHelper.getInstance(getApplicationContext());
        statusStore = StatusDatabase.getInstance(getApplicationContext());

        // first run:
        if (prefs.getBoolean("f1rstStartPP", true)) {
            // The flag is written before the intro starts, so the intro appears on one launch
            // only.
            prefs.edit().putBoolean("f1rstStartPP", false).apply();
            startActivity(new Intent(this, AppIntroActivity.class));
        }

        onSetupFinished();

        if (!fakeMode) {
            updateActionBarTitle();

            // Floating action button
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

            newConversationMenu = (FloatingActionsMenu) findViewById(R.id.fabNewConv);
            com.getbase.floatingactionbutton.FloatingActionButton newConvButton = (com.getbase.floatingactionbutton.FloatingActionButton) findViewById(R.id.action_new_chat);
            newConvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each floating-menu action collapses the menu first, so it is closed when the
                    // next screen or dialog appears.
                    newConversationMenu.collapse();
                    createNewConversation(0);
                }
            });

            com.getbase.floatingactionbutton.FloatingActionButton newGroupButton = (com.getbase.floatingactionbutton.FloatingActionButton) findViewById(R.id.action_new_group);
            newGroupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newConversationMenu.collapse();

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                    builder.setAdapter(new GroupTypeAdapter(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog row index is 0 or 1, and adding one turns it into group
                            // type 1 or 2; type 0 stays reserved for one-to-one chats.
                            createNewConversation(which + 1);
                        }
                    });

                    builder.setTitle(R.string.action_new_group);
                    builder.setCancelable(true);

                    builder.show();
                }
            });

            com.getbase.floatingactionbutton.FloatingActionButton newFIButton = (com.getbase.floatingactionbutton.FloatingActionButton) findViewById(R.id.action_new_fake_icon);
            newFIButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newConversationMenu.collapse();

                    Intent i = new Intent(MainActivity.this, IconWidgetConfigureActivity.class);
                    startActivity(i);
                }
            });

            // The fake-icon action is wired to the widget configuration screen but hidden from the
            // menu.
            newFIButton.setVisibility(View.GONE);

            // Navigation view
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // The list of conversations

            conversations = new ArrayList<>();
            // The list starts empty so that a null result from the store still leaves a usable
            // list. The adapter is then bound to this same object, so later changes must mutate it
            // in place rather than replace it.
            ArrayList<Conversation> tmp = conversationStore.getConversations(chatStore);
            if (tmp != null)
                conversations = tmp;

            conversationAdapter = new ChatListAdapter(this.getApplicationContext(), conversations);
            conversationList = (ListView) findViewById(R.id.listaConversazioni);
            conversationList.setAdapter(conversationAdapter);
            conversationList.setOnItemClickListener(this);
            registerForContextMenu(conversationList);

            updateEmptyState();

            // Tutorial showcase
            if (!prefs.getBoolean("fab_new_conversation", false)) {
                // The tutorial prompt on the fab is marked as shown before display, so it appears
                // once.
                prefs.edit().putBoolean("fab_new_conversation", true).apply();

                new MaterialTapTargetPrompt.Builder(this)
                        .setBackgroundColour(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary))
                        .setTarget(fab)
                        .setPrimaryText(getResources().getString(R.string.app_name))
                        .setSecondaryText(getResources().getString(R.string.tutorial_new_conv))
                        .setCaptureTouchEventOnFocal(true)
                        .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                            @Override
                            public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                // A tap on the target finishes the prompt.
                                if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                                    prompt.finish();
                                }
                            }
                        })
                        .show();
            }

            // Check for updates //

            try {
                // The stored version defaults to 91, so the changelog dialog appears only when a
                // lower version was stored earlier; the new value is written before the dialog is
                // shown.
                int oldVer = prefs.getInt("VERSION", 91);
                if (oldVer < 91) {
                    prefs.edit().putInt("VERSION", 91).apply();
                    showChangelogDialog(new DialogMaterialFragment());
                }

                // In this branch the title gets a " (BETA)" suffix unless a custom title is set.
                // The beta state is remembered in "wasinbeta", and the warning dialog is shown
                // once per version string stored in "VERSIONBETA".
                if ("1.9.2b".contains("b")) {
                    try {
                        // Alter fake name to add BETA
                        if (prefs.getString("fkappname", "").equals(""))
                            getSupportActionBar().setTitle(getSupportActionBar().getTitle() + " (BETA)");
                    } catch (Exception e) {
                    }

                    betaMode = true;
                    prefs.edit().putBoolean("wasinbeta", true).apply();

                    if (!prefs.getString("VERSIONBETA", "1.0").equals("1.9.2b")) {
                        prefs.edit().putString("VERSIONBETA", "1.9.2b").apply();

                        new MaterialStyledDialog.Builder(this)
                                .setIcon(R.drawable.beta)
                                .setHeaderColor(R.color.warning_color)
                                .setTitle(getResources().getString(R.string.warning))
                                .setDescription(getResources().getString(R.string.remember_this_is_beta))
                                .setCancelable(false)
                                .setPositiveText("Ok!").onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        if (tracker != null) {
                                            tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                                                    .setCategory("Beta")
                                                    .setAction("Dialogo")
                                                    .setLabel("Accetto di usare la Beta")
                                                    .build());
                                        }
                                    }
                                }).build()
                                .show();
                    }
                } else {
                    // Outside the beta branch, a device that once ran a beta keeps beta features
                    // through the "wasinbeta" flag.
                    if (betaMode == false)
                        betaMode = prefs.getBoolean("wasinbeta", false);
                }
            } catch (Exception e) {
            }

            // Google Play rating dialog
            AppRate.with(this)
                    .setStoreType(StoreType.GOOGLEPLAY)
                    .setInstallDays(2)
                    .setLaunchTimes(3)
                    .setRemindInterval(2)
                    .setShowLaterButton(true)
                    .setDebug(false)
                    .setOnClickButtonListener(new OnClickButtonListener() {
                        @Override
                        public void onClickButton(int which) {
                        }
                    })
                    .monitor();

            // The rating prompt is monitored with the install-day, launch-count and
            // remind-interval thresholds above, and it shows only when the library finds them met.
            AppRate.showRateDialogIfMeetsConditions(this);
        } else {
            // Remove the translucent status bar in Fake Mode
            Window window = getWindow();
            // In fake mode the translucent status bar is cleared on API 19+, and the status bar is
            // coloured on API 21+.
            if (Build.VERSION.SDK_INT >= 19)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // The fake-name extra becomes the title; when it is null or empty, the normal
            // "fkappname" or app-name title is applied instead.
            getSupportActionBar().setTitle(fakeName);

            if(fakeName == null || fakeName.equals("")) {
                updateActionBarTitle();
            }

            if (Build.VERSION.SDK_INT >= 21)
                window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));

            newSomethingButton = (FloatingActionButton) findViewById(R.id.btnNewSomething);
            newTextStatusButton = (FloatingActionButton) findViewById(R.id.btnNewTextSta);
            newTextStatusButton.setSize(FloatingActionButton.SIZE_MINI);
            newTextStatusButton.setVisibility(View.GONE);

            callsTabButton = (Button) findViewById(R.id.btnCalls);
            chatsTabButton = (Button) findViewById(R.id.btnChats);
            statusTabButton = (Button) findViewById(R.id.btnStatus);
            callsList = (ListView) findViewById(R.id.listaChiamate);
            statusScroll = (ScrollView) findViewById(R.id.lytStati);

            // The list of conversations

            conversations = new ArrayList<>();
            // Same loading as in normal mode. The statuses and calls below are loaded for these
            // conversations, so this list must be filled first.
            ArrayList<Conversation> tmp = conversationStore.getConversations(chatStore);
            if (tmp != null)
                conversations = tmp;

            conversationAdapter = new ChatListAdapter(this.getApplicationContext(), conversations);
            conversationList = (ListView) findViewById(R.id.listaConversazioni);
            conversationList.setAdapter(conversationAdapter);
            conversationList.setOnItemClickListener(this);

            updateEmptyState();

            // Statuses
            statusesByConversation = statusStore.loadStatuses(conversations);
            statusProgress = (CircleProgressView) findViewById(R.id.circleSta);
            myStatusInfo = (TextView) findViewById(R.id.txtMyStaInfo);
            myStatusImage = (ImageView) findViewById(R.id.imgSta);
            statusAddImage = (ImageView) findViewById(R.id.imgStaAdd);
            statusOptionsButton = (ImageView) findViewById(R.id.imgStaOptions);

            newStatusHeader = (LinearLayout) findViewById(R.id.lytNewStaHead);
            newStatusList = (LinearLayout) findViewById(R.id.lytNewSta);
            oldStatusHeader = (LinearLayout) findViewById(R.id.lytOldStaHead);
            oldStatusList = (LinearLayout) findViewById(R.id.lytOldSta);

            // The list of Calls

            callStore = CallLogDatabase.getInstance(getApplicationContext());
            // callItems is the list the calls adapter holds, so later reloads clear and refill it
            // instead of reassigning it.
            callItems = callStore.loadCalls(conversations);
            callsAdapter = new CallLogAdapter(this.getApplicationContext(), callItems);
            callsList.setAdapter(callsAdapter);

            // One swipe listener is shared by all three tab views: swiping right goes to the
            // previous tab and swiping left goes to the next.
            SwipeTouchListener listener = new SwipeTouchListener(this){
                @Override
                public void onTouchDown() {}

                @Override
                public void onSwipeRight() {
                    navigateTab(true);
                }

                @Override
                public void onSwipeLeft() {
                    navigateTab(false);
                }

                @Override
                public void onTouchUp() {}
            };

            conversationList.setOnTouchListener(listener);
            callsList.setOnTouchListener(listener);
            statusScroll.setOnTouchListener(listener);

            callsTabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTab(2);
                }
            });

            chatsTabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTab(0);
                }
            });

            statusTabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTab(1);
                }
            });

            FrameLayout myStatusLayout = (FrameLayout) findViewById(R.id.lytMySta);

            newSomethingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The main button acts only on the Status tab; its taps on Chats and Calls are
                    // ignored.
                    if (currentTab == 1)
                        openStatusManagerDefault();
                }
            });

            newTextStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStatusManager(true);
                }
            });

            myStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The own-status area opens the manager when the user has no statuses (no -1
                    // key), and otherwise opens the fullscreen viewer from the user's first
                    // status.
                    if (!statusesByConversation.containsKey(-1)) {
                        openStatusManagerDefault();
                    } else {
                        openFullscreenStatus(-1, 0);
                    }
                }
            });

            statusOptionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStatusManagerDefault();
                }
            });

            // Builds the status rows, which also updates the tab buttons, including the unread
            // bullet.
            refreshStatusList();

            // App tutorial

            if (!prefs.getBoolean("fkStart", false)) {
                // The fake-mode tutorial is marked as shown before display, so it appears once.
                prefs.edit().putBoolean("fkStart", true).apply();
                new MaterialStyledDialog.Builder(this)
                        .setIcon(R.drawable.icona_fake)
                        .setHeaderColor(R.color.md_light_blue_500)
                        .setTitle(getResources().getString(R.string.info))
                        .setDescription(getResources().getString(R.string.fake_mode_tutorial))
                        .setCancelable(false)
                        .setPositiveText(getString(android.R.string.ok)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        }

        if (betaMode) {
            // When the adapter reports a chat click, a QuickContactInfo dialog opens with the
            // conversation as its "con" argument. The action picked there goes through
            // openConversationAt with the row position, so an interstitial may still show first.
            conversationAdapter.setListener(new ChatItemListener() {
                @Override
                public void onChatClick(Conversation chat, int position) {
                    if (chat == null) return;

                    // Nothing is shown while the activity is finishing.
                    if (MainActivity.this.isFinishing()) return;

                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

                    QuickContactInfo info = new QuickContactInfo();
                    if (info.isAdded())
                        return;

                    // Add arguments to his bundle!
                    Bundle args = new Bundle();
                    args.putSerializable("con", chat);
                    info.setArguments(args);

                    info.setListener(new QuickContactInfo.ContactActionListener() {
                        @Override
                        public void onAction(QuickContactInfo.ContactAction action) {
                            openConversationAt(position, action);
                        }
                    });

                    info.show(fm, "quickContactInfo");
                }
            });
        }

        // Externally present-started
        if (convPos != -1) {
            // Find conversation by ID
            for (int i = 0; i < conversations.size(); i++) {
                // When launched with a conversation id, the first conversation with that id opens
                // with no action; if no conversation matches, nothing opens.
                if (conversations.get(i).id.intValue() == convPos) {
                    openConversationAt(i, null);
                    break;
                }
            }
        }

        // Did you know..?
        if (!prefs.getBoolean("dykshown", false)) {
            // The counter in "dykcount" is incremented here and in onPause. Once the incremented
            // value passes 2, the tip dialog shows instead of the count being stored, and only the
            // "wow" button stops it for good through "dykshown". Example: a stored 2 becomes 3 and
            // shows the dialog; "later" lets it show again on the next launch.
            int count = prefs.getInt("dykcount", 0);
            count++;

            if (count > 2) {
                GifView gifView;

                android.support.v7.app.AlertDialog.Builder dykDialog;
                dykDialog = new android.support.v7.app.AlertDialog.Builder(this);

                dykDialog.setTitle(R.string.did_you_know);

                gifView = new GifView(this);
                gifView.setGifResource(R.mipmap.introg);
                gifView.play();

                dykDialog.setView(gifView);

                dykDialog.setPositiveButton(R.string.wow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dykshown", true).apply();
                        dialog.cancel();
                    }
                });
                dykDialog.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                dykDialog.show();

                // Once the dialog is shown, the gif view is given wrap-content size and centred
                // through FrameLayout params.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                lp.gravity = Gravity.CENTER;

                gifView.setLayoutParams(lp);
            } else
                prefs.edit().putInt("dykcount", count).apply();
        }
    }

    /**
     * A hook with an empty body, called from onCreate after the database helpers exist and before
     * the mode-specific setup.
     */
    public void onSetupFinished() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Result from the conversation screen (1818). The sticky list posted by openConversation
        // is removed, and the returned conversation replaces the entry at "con_pos" when that
        // index is still in range.
        if (requestCode == 1818 && resultCode == RESULT_OK) {
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(conversations);
            Conversation con = (Conversation) data.getSerializableExtra("con");
            int pos = data.getIntExtra("con_pos", 0);

            if (pos < conversations.size()) {
                conversations.remove(pos);
                conversations.add(pos, con);
            }

            updateEmptyState();

            // In fake mode the calls tab takes in any call made from that chat.
            if (fakeMode) {
                // Cleared and refilled in place rather than reassigned, because the calls adapter
                // holds this list object.
                callItems.clear();
                callItems.addAll(callStore.loadCalls(conversations));
                callsAdapter.notifyDataSetChanged();
            }

            // The conversation screen can request a fresh one-to-one chat on exit through the
            // NEW_CHAT action.
            ConversazioneInfoActivity.ExitAction action = (ConversazioneInfoActivity.ExitAction) data.getSerializableExtra("azione");
            if (action != null && action == ConversazioneInfoActivity.ExitAction.NEW_CHAT) {
                createNewConversation(0);
            }
        }

        // Shared by settings and my profile, both started with 1717; whatever the result code, the
        // custom title is reapplied.
        if (requestCode == 1717) {
            // My profile closed
            updateActionBarTitle();
        }

        // Fullscreen viewer result (13156). "dataConv" maps a conversation id to the last status
        // index viewed, and it only raises a read position, never lowers it: a stored 1 with a
        // returned 3 becomes 3, while a returned 0 leaves 1. "dataReply" maps ids to replies that
        // are appended to that conversation's in-memory messages.
        if (requestCode == 13156 && resultCode == RESULT_OK) {
            HashMap<Integer, Integer> dataConv = (HashMap<Integer, Integer>) data.getSerializableExtra("dataConv");
            HashMap<Integer, ArrayList<Message>> dataReply = (HashMap<Integer, ArrayList<Message>>) data.getSerializableExtra("dataReply");

            for (Conversation con : conversations) {
                if (dataConv.containsKey(con.id)) {
                    int lastRead = dataConv.get(con.id);
                    if (con.getReadStatus() < lastRead) {
                        // The status owner's copy is kept in step with the conversation, because
                        // refreshStatusList reads the owner to place the row in the right section.
                        statusesByConversation.get(con.id).get(0).getOwner().setReadStatus(lastRead);
                        con.setReadStatus(lastRead);

                        conversationStore.updateConversation(con);
                    }
                }

                if (dataReply.containsKey(con.id)) {
                    ArrayList<Message> reply = dataReply.get(con.id);
                    for (Message ms : reply) {
                        con.messages.add(ms);
                    }
                }
            }

            updateEmptyState();
            refreshStatusList();
        }

        // Status manager result (13155). The returned map replaces the current one; a missing map
        // stops here with a toast and leaves the old map in place.
        if (requestCode == 13155 && resultCode == RESULT_OK) {
            HashMap<Integer, ArrayList<StatusEntry>> returnedData = (HashMap<Integer, ArrayList<StatusEntry>>) data.getSerializableExtra("con");
            if (returnedData == null) {
                Toast.makeText(this, "Error :-( (109) - Please write us an email and restart the app!", Toast.LENGTH_LONG).show();
                return;
            }

            statusesByConversation = returnedData;

            if (conversations.size() > 0) {
                // Check for any new read statuses
                for (Conversation con : conversations) {
                    if (statusesByConversation.containsKey(con.id)) {
                        int newLastRead = statusesByConversation.get(con.id).get(0).getOwner().getReadStatus();
                        // Unlike the viewer result, any difference is copied, so a read position
                        // can go down as well as up, and each changed conversation is written to
                        // the store.
                        if (con.getReadStatus() != newLastRead) {
                            con.setReadStatus(newLastRead);

                            conversationStore.updateConversation(con);
                        }
                    }
                }
            }

            refreshStatusList();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first. In normal mode, an expanded new-chat menu is collapsed
        // next. Otherwise the shared fake flag is cleared and the default back action runs.
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (fakeMode || newConversationMenu == null || !newConversationMenu.isExpanded()) {
                app.fakeMode = false;
                super.onBackPressed();
            } else
                newConversationMenu.collapse();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item ids are the indices of the menu_conversazione array set in onCreateContextMenu, so
        // cases 0, 1 and 2 follow that array's order; a position outside the list shows an error.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int itemId = item.getItemId();

        if (info.position >= conversations.size()) {
            Toast.makeText(this, "Error! Close and reopen the app please.", Toast.LENGTH_SHORT).show();
            return false;
        }

        Conversation selectedConversation = conversations.get(info.position);

        switch (itemId) {
            case 0:
                // Sets every message of the conversation to 1 tick, both in the store and in
                // memory.
                chatStore.updateReadStatusByConversation(selectedConversation.id.intValue(), 1);
                if (selectedConversation.messages != null)
                    for (Message message : selectedConversation.messages) {
                        message.setTicks(1);
                    }
                updateEmptyState();

                return true;
            case 1:
                // Same as case 0, but with 2 ticks.
                chatStore.updateReadStatusByConversation(selectedConversation.id.intValue(), 2);
                if (selectedConversation.messages != null)
                    for (Message message : selectedConversation.messages) {
                        message.setTicks(2);
                    }
                updateEmptyState();
                return true;
            case 2:
                // Deletes the selected conversation
                chatStore.deleteMessagesOfConversation(selectedConversation.id); // Delete all its messages as well

                conversationStore.deleteConversation(selectedConversation.id.intValue());

                // Remove it from any group it was involved in
                HashMap<Integer, Integer> contactGroups = linkStore.removeGroupsOfConversation(selectedConversation.id);

                // Also delete any statuses this person has
                statusStore.deleteByConversation(selectedConversation.id.intValue());

                // Delete any external resources used
                AppUtils.deleteMediaFile(selectedConversation.getUserPictureUrl(), Message.MessageType.IMAGE);
                AppUtils.deleteMediaFile(selectedConversation.getBackgroundImageUrl(), Message.MessageType.IMAGE);

                if (selectedConversation.messages != null) {
                    for (Message message : selectedConversation.messages) {
                        AppUtils.deleteMediaFile(message.getMediaPath(), message.type);
                    }
                }

                // If it's not a group, also clean up the groups it was in
                if (!selectedConversation.isGroup()) {
                    // For a contact, every group with flag 2 that it belonged to loses that
                    // contact's messages through the recorded value. If any were deleted, the
                    // whole list is reloaded in place so the adapter sees the groups' updated
                    // messages.
                    boolean groupFound = false;
                    for (Conversation group : conversations) {
                        if (group.getGroupFlag() == 2 && contactGroups.containsKey(group.id)) {
                            chatStore.deleteMessagesOfType(group.id, contactGroups.get(group.id).intValue());
                            groupFound = true;
                        }
                    }

                    if (groupFound) {
                        // Reload conversations into the list the adapter holds
                        conversations.clear();
                        ArrayList<Conversation> tmp = conversationStore.getConversations(chatStore);
                        if (tmp != null)
                            conversations.addAll(tmp);
                    }
                }

                // Drops the deleted conversation from the in-memory list; when the list was
                // reloaded above, the reload read the store after the conversation was deleted
                // from it.
                conversations.remove(selectedConversation);
                updateEmptyState();

                // In fake mode the status rows are rebuilt after the deletion.
                if (fakeMode)
                    refreshStatusList();

                return true;
        }

        // Item ids that match no case are also reported as handled.
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only the conversation list gets a menu. Its header is the contact's name, and its items
        // use the array index as both id and order.
        if (v.getId() == R.id.listaConversazioni) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            if (info.position >= conversations.size())
                return;

            menu.setHeaderTitle(conversations.get(info.position).getFriendName());
            String[] menuItems = getResources().getStringArray(R.array.menu_conversazione);
            for (int i = 0; i < menuItems.length; i++) {
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        if (!fakeMode) {
            getMenuInflater().inflate(R.menu.main, menu);
            // Without beta, the schedule and fake-launcher entries under extensions are hidden.
            if (!betaMode) {
                menu.findItem(R.id.actionExtensions).getSubMenu().findItem(R.id.actionSchedule).setVisible(false);
                menu.findItem(R.id.actionExtensions).getSubMenu().findItem(R.id.actionFakeLauncher).setVisible(false);
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_home_fakemode, menu);

            // The dots item follows the same SHOW_DOTS_KEY preference as the conversation screen
            // and is shown by default.
            if (!prefs.getBoolean(ConversazioneActivity.SHOW_DOTS_KEY, true))
                menu.findItem(R.id.dots_conv_menu).setVisible(false);
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps always use the NONE action.
        openConversationAt(position, QuickContactInfo.ContactAction.NONE);
    }

    /**
     * Delivered on the main thread, and only between onResume and onPause, while the activity is
     * registered; only NEW_MESSAGE events refresh the matching conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AppEvent event) {
        if (event.getType() == AppEvent.EventType.NEW_MESSAGE) {
            refreshConversation(event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.actionSettings) {
            Intent cIntent = new Intent(getApplicationContext(), SettingsActivity.class);
            startActivityForResult(cIntent, 1717);
            return true;
        } else if (id == R.id.actionMyProfile) {
            Intent cIntent = new Intent(getApplicationContext(), MyProfileActivity.class);
            startActivityForResult(cIntent, 1717);
            return true;
        } else if (id == R.id.actionSchedule) {
            // Open this only if there is at least one conversation that is not a group

            int canOpen = 0;
            // Scheduling needs at least one one-to-one conversation; when there are only groups, a
            // warning dialog is shown instead.
            for (Conversation con : conversations) {
                if (!con.isGroup()) {
                    canOpen++;
                }
            }

            if (canOpen == 0) {
                new MaterialStyledDialog.Builder(this)
                        .setIcon(R.drawable.warning_icon)
                        .setHeaderColor(R.color.warning_color)
                        .setTitle(getResources().getString(R.string.warning))
                        .setDescription(getResources().getString(R.string.no_conversations_no_open))
                        .setCancelable(false)
                        .setPositiveText("Ok!").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();

                return true;
            }

            Intent cIntent = new Intent(getApplicationContext(), ScheduleMainActivity.class);
            // The whole conversation list is passed to the scheduler as an extra.
            cIntent.putExtra("convlist", conversations);
            startActivity(cIntent);
            return true;
        } else if (id == R.id.actionFakeLauncher) {
            // Edit fake launcher activity
            Intent cIntent = new Intent(this, IconWidgetConfigureActivity.class);
            startActivity(cIntent);
        } else if (id == R.id.actionFakeMode) {
            startFakeMode();
        }

        // The fake launcher and fake mode items, and any unmatched id, fall through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Unregister to EventBus
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(AppEvent.class);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        if (!isFinishing() && !prefs.getBoolean("dykshown", false)) {
            int count = prefs.getInt("dykcount", 0);
            count++;
            prefs.edit().putInt("dykcount", count).apply();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Register to EventBus
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Posted as a sticky event so that subscribers registering later still receive it; onPause
        // removes it.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new AppEvent(AppEvent.EventType.ON_HOME));
        super.onResume();
    }

    /**
     * Reads the pending fields, so openConversationAt or createNewConversation must run first. The
     * conversation list is posted as a sticky event for the conversation screen and removed again
     * when its 1818 result arrives.
     */
    public void openConversation() {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(conversations);

        Intent conIntent = new Intent(getApplicationContext(), ConversazioneActivity.class);

        conIntent.putExtra("con", pendingConversation.first);
        conIntent.putExtra("con_pos", pendingConversation.second);
        conIntent.putExtra("nuovo", isNewConversation);

        if (pendingAction != null) {
            conIntent.putExtra("azione", pendingAction.ordinal());
        }

        startActivityForResult(conIntent, 1818);
    }

    /**
     * Rebuilds both status sections from scratch, one row per contact, ordered by each contact's
     * newest status. It then sets up the own-status area, and finally updates the tab labels.
     */
    public void refreshStatusList() {
        boolean is24Hr = DateFormat.is24HourFormat(this);
        newStatusList.removeAllViews();
        oldStatusList.removeAllViews();

        TreeMap<Integer, StatusEntry> statusSet = new TreeMap<>();

        for (Map.Entry<Integer, ArrayList<StatusEntry>> entry : statusesByConversation.entrySet()) {
            if (entry.getKey() != -1) {
                // Do not add my status
                ArrayList<StatusEntry> lst = entry.getValue();
                // The last entry of a list is treated as the newest; its seen flag is set from
                // whether its time is already past.
                StatusEntry newest = lst.get(lst.size() - 1);

                newest.seen = StatusDatabase.isBeforeNow(newest.formatTime(true));

                statusSet.put(entry.getKey(), newest);
            }
        }

        // Sort statuses by time, then expand and display latest statuses
        for (Map.Entry<Integer, StatusEntry> newestSta : StatusDatabase.sortByTime(statusSet).entrySet()) {
            ArrayList<StatusEntry> statusesSCon = statusesByConversation.get(newestSta.getKey());
            int totalCount = statusesSCon.size();

            // The owner of the first status supplies the read position; a row whose owner is null
            // is skipped.
            Conversation info = statusesSCon.get(0).getOwner();
            if (info == null)
                continue;

            StatusRow row = new StatusRow(this);
            row.bind(statusesSCon, info.getReadStatus(), is24Hr);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer at the status after the last one read.
                    openFullscreenStatus(info.id.intValue(), info.getReadStatus() + 1);
                }
            });

            // A contact whose next unread index reaches the list length has seen everything, so it
            // goes to the old section. Example: 3 statuses with read position 2 gives 3 >= 3, so
            // old; read position 0 gives 1 < 3, so new.
            if (info.getReadStatus() + 1 >= totalCount) {
                oldStatusList.addView(row);
            } else {
                newStatusList.addView(row);
            }
        }

        // Each header is hidden when its section has no rows.
        if (oldStatusList.getChildCount() == 0)
            oldStatusHeader.setVisibility(View.GONE);
        else
            oldStatusHeader.setVisibility(View.VISIBLE);

        if (newStatusList.getChildCount() == 0)
            newStatusHeader.setVisibility(View.GONE);
        else
            newStatusHeader.setVisibility(View.VISIBLE);

        // With own statuses, a rotating segmented ring shows one unfilled block per status, and
        // the newest status image and its date replace the add hint.
        if (statusesByConversation.containsKey(-1) && statusesByConversation.get(-1).size() > 0) {
            statusProgress.setVisibility(View.VISIBLE);
            // My status: one block per own status, all unfilled, on the rotating ring
            statusProgress.setMaxValue((float) statusesByConversation.get(-1).size());
            statusProgress.setValue(0f);
            statusProgress.setBlockCount(statusesByConversation.get(-1).size());

            RotateAnimation anim = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.rotate_sta);
            statusProgress.startAnimation(anim);
            com.bumptech.glide.request.RequestOptions glideOps = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(R.drawable.warning_icon)
                    .e()
                    .apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(this)}));

            // The newest own status is the last entry in the -1 list.
            com.bumptech.glide.Glide.with(this).load(
                    statusesByConversation.get(-1).get(statusesByConversation.get(-1).size() - 1).getFilePath())
                    .apply(glideOps)
                    .into(myStatusImage);

            myStatusImage.setPadding(0, 0, 0, 0);

            myStatusInfo.setText(StatusPagerAdapter.getDateLabel(this,
                    statusesByConversation.get(-1).get(statusesByConversation.get(-1).size() - 1), is24Hr));
            statusAddImage.setVisibility(View.GONE);
        } else {
            statusProgress.setVisibility(View.INVISIBLE);
            myStatusImage.setPadding(0, 0, 0, 0);

            com.bumptech.glide.request.RequestOptions glideOps = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(R.drawable.avatar) // Default user pic
                    .error(R.drawable.avatar)
                    .apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(this)}));

            // Without own statuses, the picture stored under "PROFILE_IMAGE" is used when it
            // points to an existing file; otherwise the default avatar is shown.
            File f = new File(prefs.getString("PROFILE_IMAGE", ""));
            if (f.exists() && f.isFile())
                com.bumptech.glide.Glide.with(this).load(f)
                        .apply(glideOps)
                        .into(myStatusImage);
            else
                com.bumptech.glide.Glide.with(this).load(R.drawable.avatar)
                        .apply(glideOps)
                        .into(myStatusImage);

            myStatusInfo.setText(getText(R.string.touch_to_add_status));
            statusAddImage.setVisibility(View.VISIBLE);
        }

        // Called last so the Status tab bullet reflects the header visibility just set.
        updateTabs();
    }

    /**
     * Marks the tip as shown, then starts this activity again in fake mode with the current
     * fakeName; CLEAR_TOP with NEW_TASK clears the activities above an existing instance.
     */
    public void startFakeMode() {
        prefs.edit().putBoolean("dykshown", true).apply();

        Intent cIntent;
        cIntent = new Intent(this, MainActivity.class);
        cIntent.putExtra("fake_mode", true);
        cIntent.putExtra("fake_name", fakeName);
        cIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(cIntent);
    }

    /**
     * Tries the Twitter app's scheme first, and falls back to the web profile on any exception.
     * The analytics event is sent whether or not either link opened.
     */
    public void openTwitterProfile() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=sample_app")));
        } catch (Exception ex) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sample_app")));
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(this, "App not found.", Toast.LENGTH_SHORT).show();
            }
        }

        if (tracker != null) {
            tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("Azione")
                    .setAction("Twitter")
                    .setLabel("Visualizza profilo SampleApp")
                    .build());
        }
    }

    /**
     * Backs the new-group dialog with two rows, each a name and a description; a row's index plus
     * one becomes the group type. Its strings are read from the activity when the adapter is
     * constructed.
     */
    class GroupTypeAdapter extends BaseAdapter {
        private String[] groupTypeNames = {getString(R.string.group_type_1), getString(R.string.group_type_2)};
        private String[] groupTypeDescriptions = {getString(R.string.group_type_1_desc), getString(R.string.group_type_2_desc)};

        @Override
        public int getCount() {
            return groupTypeNames.length;
        }

        @Override
        public Object getItem(int position) {
            return groupTypeNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no convertView is passed for reuse; either way, only its
            // two text fields are filled in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.dialog_simple_list_row, null);
            }

            ((TextView) convertView.findViewById(R.id.text)).setText(groupTypeNames[position]);
            ((TextView) convertView.findViewById(R.id.desc)).setText(groupTypeDescriptions[position]);

            return convertView;
        }
    }
}
