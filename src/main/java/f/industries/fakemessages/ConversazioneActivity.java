/*
 * Shows and edits one chat. The Conversation from the "con" extra shares its message list with
 * MessageAdapter, which fills a ListView under a date header. Text, recorded audio and picked
 * images, videos or audio files are sent as "me", the friend or a chosen group member; each is
 * appended, the list is refreshed, and saveMessage stores it so the insert id becomes the message
 * id that replies use. Child screens for message edit, info, profile, reorder, crop and picking
 * report back through onActivityResult. In fakeMode a background thread indexes image and video
 * messages, so restartMediaThread follows list changes. Back returns the updated conversation to
 * the caller.
 */
package f.industries.fakemessages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.RequestBuilder;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.analytics.Tracker;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.EmojiPopup;

import f.industries.fakemessages.Profile.ProfileActivity;
import f.industries.fakemessages.Schedule.ScheduledEvent;
import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.Utils.AudioRecorder;
import f.industries.fakemessages.Utils.AudioRecording;
import f.industries.fakemessages.Utils.ChatEmojiEditText;
import f.industries.fakemessages.Utils.ChatTextHelper;
import f.industries.fakemessages.Utils.Pair;
import f.industries.fakemessages.Utils.PhotoEditor.PhotoEditorActivity;
import f.industries.fakemessages.Utils.ReplyBinder;
import f.industries.fakemessages.Utils.UriResolver;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.WhatsappManager.QuickContactInfo;
import f.industries.fakemessages.Widget.CreateShortcutTask;
import f.industries.fakemessages.Widget.IconItem;
import f.industries.fakemessages.adapter.GroupUsersAdapter;
import f.industries.fakemessages.adapter.MessageAdapter;
import f.industries.fakemessages.group.ChatSession;
import f.industries.fakemessages.group.GroupEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import permissions.dispatcher.PermissionUtils;

public class ConversazioneActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    Toolbar toolbar;

    /**
     * Emoji panel frame. It is set GONE on create, when the edit box is tapped, when the soft
     * keyboard opens, and when the keyboard is dismissed while the emoji popup shows.
     */
    FrameLayout emojiKeyboard;
    /**
     * Built once in onCreate against the root view and the message box. onBackPressed closes it
     * first, before any other back handling.
     */
    EmojiPopup emojiPopup;


    ImageView cameraIcon;
    /**
     * The scroll listener shows it while more than one row lies below the visible ones. Tapping it
     * jumps to the last adapter row.
     */
    ImageButton scrollDownButton;

    /**
     * Add/block bar for unknown conversations. refreshList shows it only when some message has
     * author 0 and hides it otherwise.
     */
    RelativeLayout addBlockLayout;
    /**
     * Date text inside the header row. It is set from the conversation's first date and changes
     * when the header row is edited.
     */
    EmojiTextView headerMessage;
    /**
     * Header row of the list. List position 0 is this view, so message i sits at list position i +
     * 1.
     */
    View chatHeadView;
    /**
     * Footer for unknown chats that hold no message of mine. refreshList removes it before each
     * re-add, so it is not attached twice.
     */
    View unknownUserFooter;

    /**
     * updateCallBar shows this in place of rootLayout for groups whose replies are disabled.
     */
    LinearLayout cantReplyLayout;

    ImageView backArrow;

    /**
     * The whole input bar. updateCallBar hides it when a group does not allow replies.
     */
    LinearLayout rootLayout;
    /**
     * Its background switches to the extended rounded shape while a reply preview is open, and
     * back to the plain shape in clearReply.
     */
    LinearLayout messageInputBackground;

    ImageView backgroundImage;
    ImageView profileImage;
    EmojiTextView contactNameText;
    EmojiTextView lastSeenText;
    EmojiTextView lastSeenTimeText;
    /**
     * Group members, loaded by conversation id only for groups and null for single chats. members
     * is keyed by member key, and the dialogs turn a list index into a key with keyAt.
     */
    ChatSession groupMembers;

    /**
     * Application object, cast in onCreate. It also supplies fakeMode and the deletedUserIds list
     * that the info screen fills.
     */
    AnalyticsApplication analyticsApp;
    Tracker tracker;

    LinearLayout toolbarConvLayout;

    ListView messagesList;
    /**
     * This is the same list object as conversation.getMessages() when that is set, and it is
     * handed to the adapter. Adding or removing here changes what the adapter shows after
     * notifyDataSetChanged.
     */
    ArrayList<Message> messages;
    MessageAdapter messageAdapter;
    /**
     * Non-null only while multi-selection is active. Both send buttons finish it before sending.
     */
    ActionMode actionMode;
    /**
     * Menu of the selection mode. It is kept so the reply item can be shown only for a single
     * valid selection.
     */
    Menu actionMenu;
    /**
     * Other conversations. For groups they come from the sticky ArrayList event; otherwise this is
     * an empty list. They turn member userIds into contact names.
     */
    ArrayList<Conversation> contacts;
    Conversation conversation;
    /**
     * Position of this chat in the caller's list. It is read from "con_pos" and passed back
     * unchanged.
     */
    int conversationPosition;
    /**
     * The "PREF" store. It holds the menu toggles, the tutorial flag, the message-count warning
     * flags and "PROFILE_IMAGE".
     */
    SharedPreferences preferences;
    ConversationDbHelper contactsManager ;
    MessageDbHelper database;
    GroupDbHelper groupManager;

    /**
     * Request code shared by the info and profile screens. Both return the edited conversation
     * under "con".
     */
    public static int REQUEST_CONTACT_INFO =333;
    /**
     * Request code for the single-message editor. Its result carries the edited message, or no
     * message when it was deleted.
     */
    public static int REQUEST_MEDIA_MESSAGE=222;
    /**
     * Passed to requestCropPicker. The crop flow itself reports back under CropImage's own request
     * codes.
     */
    public static int REQUEST_BACKGROUND = 444;
    /**
     * Request code for the image and video picker. Its result is resolved to a path and a MIME
     * type before sending.
     */
    public static int REQUEST_PICK_IMAGE =111;
    /**
     * Request code for the photo editor. Its result carries the edited image path and a caption.
     */
    public static int REQUEST_PHOTO_EDIT =112;
    /**
     * Request code for the audio file picker. Its result is sent as a CUSTOM_AUDIO message.
     */
    public static int REQUEST_PICK_AUDIO =113;
    /**
     * Request code for the reorder screen. Its result rewrites every message row of this chat.
     */
    public static int REQUEST_EDIT_CHAT =555;

    /**
     * Preference key for the dots option. The slider intent also reuses it as the extra that
     * carries the conversation.
     */
    public static String SHOW_DOTS_KEY = "showDots";
    /**
     * When this preference is stored as false, the send button no longer starts recordings.
     */
    public static String AUDIO_ENABLED_KEY = "enableAudioRecording";
    /**
     * When this preference is stored as true, picked images go to the photo editor instead of
     * straight into the chat.
     */
    public static String PHOTO_EDITOR_KEY = "enablePhotoEditor";

    /**
     * sendFriendIcon sends the typed text as the friend; outside fakeMode it is visible only while
     * the box holds text. sendButton doubles as the microphone while the box is empty.
     */
    ImageView sendFriendIcon; ImageView sendButton;

    /**
     * Runs RecordingTimerTask once a second while recording. It is cancelled in
     * resetRecordingTimer.
     */
    private Timer uptimeTimer;

    /**
     * 0 - input is empty: microphone, attach and camera icons are shown
     * 1 - text typed: attach and camera icons are hidden, send button is shown
     */
    short inputState = 0;

    /**
     * Message input. Its text watcher switches the bar between the microphone state and the send
     * state.
     */
    ChatEmojiEditText messageEditText;


    //region Reply
    LinearLayout replyLayout;
    View replyColorView;
    EmojiTextView replyFriendName;
    EmojiTextView replyMessage;
    ImageView replyType;
    ImageView replyPreview;
    /**
     * Message that the next sent message will quote. showReply sets it and attachReply consumes
     * it, so it covers exactly one send.
     */
    private Message replyTarget = null;
    ImageView cancelReplyButton;
    //endregion

    //region Media Thread
    Thread mediaThread;
    /**
     * Stop flag that mediaThread polls once per message. restartMediaThread raises it before
     * joining the thread.
     */
    public boolean mediaStopRequested = false;
    /**
     * Ids of image and video messages in list order. mediaThread fills it, and it goes to the
     * slider as "con_pos".
     */
    ArrayList<Integer> mediaIds;
    /**
     * Id-to-message map built alongside mediaIds. It goes to the slider as "con".
     */
    HashMap<Integer, Message> mediaMessages;
    //endregion

    //region Audio Recording
    ImageView attachIcon;
    /**
     * Read from AUDIO_ENABLED_KEY. While it is false, every send-button touch takes the text path
     * instead of recording.
     */
    boolean audioEnabled = true;
    /**
     * Records voice notes and plays message audio. Its listener receives a row position and drives
     * that row's seek bar.
     */
    AudioRecorder audioRecorder;
    /**
     * The two layouts take turns: the record view replaces the input view while the send button is
     * held.
     */
    LinearLayout inputLayout; LinearLayout recordLayout;
    /**
     * True from the press that starts a recording until release, cancel, or a slide past the
     * threshold. The animation callbacks check it before swapping views or blinking the mic.
     */
    private boolean recordingActive = false;
    ImageView micIcon;
    /**
     * Elapsed-time label during recording. When it still reads "00:00", resetRecordingTimer knows
     * that no tick has run yet.
     */
    TextView audioLengthText;
    LinearLayout slideToCancelLayout;
    /**
     * The x where the slide-to-cancel fade starts, in the button parent's coordinates. A value of
     * -1 means the slide has not started.
     */
    private float slideStartX = -1;
    /**
     * Slide distance for the fade and for the cancel. It starts at dp(80), and when a slide starts
     * it is recomputed from the layout widths, capped at 80.
     */
    private float slideThreshold = dp(80.0F);
    /**
     * Uptime at the press. stopRecording uses it to drop recordings shorter than 700 ms.
     */
    private long recordStartTime = 0;
    /**
     * recordElapsed is the time since recordStartTime, and recordTotal is recordBase plus that
     * time. RecordingTimerTask rewrites both each second.
     */
    long recordElapsed ;
    long recordBase ;
    long recordTotal;
    //endregion

    //region Audio Progress
    private Timer audioTimer;
    /**
     * Adapter position of the audio row whose seek bar is being advanced.
     */
    private int playingPosition = 0;
    /**
     * Seek-bar value, raised by one on each 100 ms tick. It is reset to 0 when playback stops.
     */
    private int playedProgress = 0;
    /**
     * Maximum of the current row's seek bar, read in updateAudioProgress. The progress task stops
     * when playedProgress reaches it.
     */
    private int audioMax = 0;
    //endregion

    /**
     * Action taken on exiting conversation
     */
    ConversazioneInfoActivity.ExitAction exitAction = ConversazioneInfoActivity.ExitAction.NONE;

    /**
     * Order matters here. Views and helpers are bound first, then the conversation is read from
     * the intent, then the list and adapter are built around its messages. Only after that are
     * listeners, tutorials, the intent's action and the media thread started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversazione);

        // The cast requires the application to be an AnalyticsApplication. Its fakeMode flag is
        // read throughout this class.
        analyticsApp = (AnalyticsApplication)getApplication();


        //initialise toolbar
        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        preferences = getSharedPreferences("PREF", MODE_PRIVATE);


        // These are singletons built on the application context, so they are not tied to this
        // activity's lifetime.
        contactsManager = ConversationDbHelper.getInstance(getApplicationContext());
        database = MessageDbHelper.getInstance(getApplicationContext());
        groupManager = GroupDbHelper.getInstance(getApplicationContext());

        // A failure to get the tracker is ignored, and tracker stays null.
        try {
            tracker = analyticsApp.getTracker();
        } catch (Exception e) {
        }

        // Cleared so that the send buttons and the selection callbacks start with no selection
        // mode.
        actionMode = null;
        actionMenu = null;
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if(Build.VERSION.SDK_INT >= 21){
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(ConversazioneActivity.this, R.color.colorPrimaryDark));
        }

        //region audio recording
        audioEnabled = preferences.getBoolean(AUDIO_ENABLED_KEY, true);
        audioRecorder = new AudioRecorder(this);
        inputLayout = (LinearLayout) findViewById(R.id.viewInput);
        recordLayout = (LinearLayout) findViewById(R.id.viewRecordAudio);

        slideToCancelLayout = (LinearLayout) findViewById(R.id.txtSlideToCancel);
        micIcon = (ImageView) findViewById(R.id.imgMic);
        audioLengthText = (TextView) findViewById(R.id.txtAudioLenght);

        // Playback progress listener. Start begins a 100 ms ticker and shows the pause icon on
        // that row; stop cancels the ticker and resets the row to the play icon at 0.
        audioRecorder.setListener(new AudioRecorder.Listener() {
            @Override
            public void onRecordingStopped(int position) {
                if (audioTimer != null)
                    audioTimer.cancel();
                updateAudioProgress(position,false,0);
            }

            @Override
            public void onRecordingStarted(int position) {
                // A new Timer is made each time, because a cancelled java.util.Timer cannot accept
                // new tasks.
                audioTimer = new Timer();
                AudioProgressTask audioProgressTask = new AudioProgressTask();
                // The first tick comes after 100 ms and then every 100 ms. With a seek-bar maximum
                // of 100, the bar fills in about 10 s.
                audioTimer.schedule(audioProgressTask, 100, 100);
                updateAudioProgress(position,true,0);
            }
        });
        //endregion

        messageInputBackground = (LinearLayout) findViewById(R.id.lytMessaggioBianco);
        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        //region reply

        replyLayout = (LinearLayout) findViewById(R.id.lytConvReply);
        replyColorView = findViewById(R.id.replyViewColor);
        replyFriendName = (EmojiTextView) findViewById(R.id.replyFriendName);
        replyMessage = (EmojiTextView) findViewById(R.id.replyMessage);

        replyType = (ImageView) findViewById(R.id.replyType);
        replyPreview = (ImageView) findViewById(R.id.replyPreview);
        cancelReplyButton = (ImageView) findViewById(R.id.btnCancelReply);

        // The cancel button is shown here. Tapping it drops the pending reply and restores the
        // plain input background.
        cancelReplyButton.setVisibility(View.VISIBLE);
        cancelReplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearReply();
            }
        });
        //endregion

        chatHeadView =  ( (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wa_message_row_chathead, null, false);
        unknownUserFooter = ( (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wa_message_row_unknow_user, null, false);
        addBlockLayout = (RelativeLayout) findViewById(R.id.lytAddBlockUser);
        cantReplyLayout = (LinearLayout)  findViewById(R.id.lyrCantReply);

        backArrow = (ImageView) findViewById(R.id.frecciaIndietro);
        scrollDownButton = (ImageButton) findViewById(R.id.btnScollDown);
        cameraIcon = (ImageView) findViewById(R.id.iconaFotocamera);
        attachIcon = (ImageView) findViewById(R.id.iconaAllegato);
        sendFriendIcon = (ImageView) findViewById(R.id.btnInviaMessaggioAmico);
        sendButton = (ImageView) findViewById(R.id.btnInviaMessaggio);
        messageEditText = (ChatEmojiEditText) findViewById(R.id.messageEditText);
        // Emoji are drawn at 1.3 times the text size, truncated to an int. For example, 16 px text
        // gives 20 px emoji.
        messageEditText.setEmojiSize((int) (messageEditText.getTextSize() * 1.3));
        //region Text Editing

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The box was emptied: it goes back to a single line with the mic icon.
                if(messageEditText.getText().toString().length()==0)
                {
                    if(inputState!=0)
                    {

                        //region set send button as microphone
                        messageEditText.setSingleLine(true);
                        sendButton.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(ConversazioneActivity.this,R.drawable.mic));
                        cameraIcon.setVisibility(View.VISIBLE);
                        attachIcon.setVisibility(View.VISIBLE);

                        // In fakeMode the friend button is left as it is.
                        if (!analyticsApp.fakeMode)
                            sendFriendIcon.setVisibility(View.GONE);

                        // endregion
                    }
                    inputState = 0;
                }
                else{
                    // The first character was typed.
                    if(inputState==0)
                    {
                        // The caret position is saved before setSingleLine(false) and restored
                        // after it, so typing continues where it was. The box then grows up to 5
                        // lines.
                        int selectionEnd = messageEditText.getSelectionEnd();
                        messageEditText.setSingleLine(false);
                        messageEditText.setMaxLines(5);
                        messageEditText.setSelection(selectionEnd);
                        //region set microphone as send button
                        sendButton.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(ConversazioneActivity.this,R.drawable.send_me));
                        cameraIcon.setVisibility(View.GONE);
                        attachIcon.setVisibility(View.GONE);

                        if(!analyticsApp.fakeMode)
                            sendFriendIcon.setVisibility(View.VISIBLE);
                        // endregion
                    }
                    inputState=1;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Tapping the box closes the emoji panel and popup, resets the toggle icon, and asks for
        // the soft keyboard.
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiKeyboard.setVisibility(View.GONE);
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                }
                emojiToggle.setImageResource(R.drawable.smiley);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageEditText, 0);
            }
        });
        // When the box dismisses the keyboard, the emoji popup closes too. The keyboard is hidden
        // from the focused view and focus is cleared, so the next tap reopens it.
        messageEditText.setHandleDismissingKeyboard(new ChatEmojiEditText.DismissKeyboardHandler() {
            @Override
            public void onDismissKeyboard() {
                if (emojiPopup.isShowing()) {
                    emojiKeyboard.setVisibility(View.GONE);
                    emojiPopup.dismiss();
                    emojiToggle.setImageResource(R.drawable.smiley);
                }

                View view = ConversazioneActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                messageEditText.clearFocus();
            }
        });
        //endregion
        //region emoji

        emojiToggle = (ImageView) findViewById(R.id.emojiToggle);
        // Switches between the emoji popup and the soft keyboard.
        emojiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEmojiKeyboard(view);
            }
        });

        emojiKeyboard = (FrameLayout)findViewById(R.id.emojiKeyboard);
        emojiKeyboard.setVisibility(View.GONE);

        // Create emoji popup
        emojiPopup = EmojiPopup.Builder
                .fromRootView(findViewById(R.id.rootView))
                .setOnSoftKeyboardOpenListener(new com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener() {
                    // Opening the soft keyboard closes the emoji panel and popup, so the two do
                    // not show at once.
                    @Override
                    public void onKeyboardOpen(int keyboardHeight) {
                        emojiKeyboard.setVisibility(View.GONE);
                        emojiPopup.dismiss();
                    }
                })
                .build(messageEditText);
        //endregion


        backgroundImage = (ImageView) findViewById(R.id.imgSfondoConversazione);
        profileImage = (ImageView) findViewById(R.id.immagineUtente);
        contactNameText = (EmojiTextView) findViewById(R.id.txtNomePersona);
        lastSeenText = (EmojiTextView) findViewById(R.id.txtUltimoAccesso);
        lastSeenTimeText = (EmojiTextView) findViewById(R.id.txtUltimoAccessoOrario);


        //saving context
        conversation = (Conversation)getIntent().getSerializableExtra("con");
        // Defaults to 0 when absent, and is returned unchanged on exit.
        conversationPosition = getIntent().getIntExtra("con_pos",0);


        //region Read

        if(conversation.getUnreadCount() > 0 )
        {
            conversation.setUnreadCount(0);
            saveConversation();
        }

        //endregion


        contactNameText.setEmojiSize((int) (contactNameText.getTextSize() * 1.3));
        lastSeenText.setEmojiSize((int) (lastSeenText.getTextSize() * 1.3));
        lastSeenTimeText.setEmojiSize((int) (lastSeenTimeText.getTextSize() * 1.3));

        updateContactName();

        // Group setup: the input or can't-reply bar, ellipsized member names, members loaded by
        // id, and the contact list posted sticky by another screen.
        if(conversation.isGroup())
        {
            updateCallBar();
            lastSeenText.setEllipsize(TextUtils.TruncateAt.END);
            groupMembers = groupManager.loadGroup(conversation.id);
            // This is the last posted sticky ArrayList. It can be null, and the next check
            // replaces null with an empty list.
            contacts = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(ArrayList.class);
        }
        if(contacts ==null)
            contacts = new ArrayList<Conversation>();

        //region media thread
        mediaIds = new ArrayList<Integer>();
        mediaMessages = new HashMap<>();
        //endregion

        updateSubtitle();

        // Single chats with no last-seen type and an empty last-seen text show no subtitle at all.
        if((!conversation.isLastSeenType())&&conversation.getLastSeenText(this).length()==0&&!conversation.isGroup())
        {
            lastSeenText.setVisibility(View.GONE);
            lastSeenTimeText.setVisibility(View.GONE);
        }

        loadProfileImage();
        loadBackground();

        //e2e
        RelativeLayout encriptionMessageLayout = (RelativeLayout) chatHeadView.findViewById(R.id.lytSecurity);
        TextView groupSecurityText = (TextView) encriptionMessageLayout.findViewById(R.id.txt_messaggio);
        // ChatTextHelper.prependIcon puts the lock icon before the text, sized with the paint of
        // the target view.
        groupSecurityText.setText(ChatTextHelper.prependIcon("  " + getString(R.string.cripto_desc), android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_security_lock),groupSecurityText.getPaint(),0,1));

        //date message

        View lytDate = chatHeadView.findViewById(R.id.lytData);
        headerMessage = (EmojiTextView) lytDate.findViewById(R.id.txt_messaggio);



        // The list has no dividers, and row taps go to onItemClick.
        messagesList = (ListView) findViewById(R.id.listaMessaggi);
        messagesList.setDivider(null);
        messagesList.setOnItemClickListener(this);


        messages = new ArrayList<Message>();
        // The conversation's list is reused when present; otherwise the new empty list is attached
        // to it. Either way, both refer to one list.
        if((conversation.getMessages()!=null))
        {
            messages = conversation.getMessages();
        } else {
            conversation.setMessages(messages);
        }

        // The adapter receives the stored profile image path, the group members and the contact
        // list, which it uses to draw names and pictures.
        messageAdapter = new MessageAdapter(getApplicationContext(),messages, conversation, preferences.getString("PROFILE_IMAGE", ""), groupMembers, this ,contacts);

        // A conversation without a first date takes it from a leading OTHER row with author -1,
        // which is then dropped from the list and the DB. Otherwise it defaults to the localised
        // "today" in upper case. Either way the result is saved, so this runs only once per
        // conversation.
        if(conversation.getFirstDate() == null  || conversation.getFirstDate().isEmpty()) {
            //load unknown user text from the first record
            Message message = messages.size() != 0 ? messages.get(0) : null;
            if (message != null && message.type == Message.MessageType.OTHER && message.author == -1) {
                conversation.setFirstDate(message.getText());
                messages.remove(0);
                deleteMessage(message);
                messageAdapter.notifyDataSetChanged();
            } else
                conversation.setFirstDate(this.getString(R.string.today).toUpperCase(Locale.getDefault()));
            saveConversation();
        }

        headerMessage.setText(conversation.getFirstDate());
        // The header is added before setAdapter, which older ListView versions require.
        messagesList.addHeaderView(chatHeadView);


        // Adding a footer before setAdapter makes the list wrap its adapter so that footers can be
        // added and removed later. The footer is removed at once, and refreshList decides whether
        // it shows.
        messagesList.addFooterView(unknownUserFooter);
        messagesList.setAdapter(messageAdapter);
        messagesList.removeFooterView(unknownUserFooter);

        // Posted so that the jump to the last row runs after the list has laid out.
        messagesList.post(new Runnable() {
            @Override
            public void run() {
                messagesList.setSelection(messageAdapter.getCount() - 1);
            }
        });
        // Multi-selection is offered only outside fakeMode.
        if (!analyticsApp.fakeMode) {

            messagesList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            messagesList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                // Selection switches the transcript mode to normal so new rows do not scroll the
                // list away. The destroy callback switches it back to always-scroll.
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mode.setTitleOptionalHint(true);

                    mode.getMenuInflater().inflate(R.menu.conv_select_msg, menu);
                    messagesList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                    actionMode = mode;
                    actionMenu = menu;
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    messagesList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    // Selection state lives in the adapter, so it must be cleared when the mode
                    // ends.
                    messageAdapter.clearSelection();
                    actionMode = null;
                    actionMenu = null;
                }

                @Override
                public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

                    switch (item.getItemId()) {


                        // The selected keys are message indexes. Messages are collected first and
                        // removed afterwards, so a removal does not shift indexes still to be
                        // read.
                        case R.id.actionDeleteMessages:
                            messagesList.setEnabled(false);
                            ProgressDialog dialog = ProgressDialog.show(ConversazioneActivity.this, "",
                                    "Please Wait...");
                            ArrayList<Message> toRemove = new ArrayList<Message>();


                            SparseBooleanArray selected = messageAdapter.getSelectedItems();
                            for (int i = 0; i < selected.size(); i++) {
                                int position = selected.keyAt(i);
                                // Keys past the end of the list are skipped.
                                if (position < messages.size()) {
                                    Message msg = messageAdapter.getMessage(position);
                                    if (msg != null)
                                        toRemove.add(msg);
                                }
                            }
                            //Now Delete

                            for (Message msg : toRemove) {
                                AppUtils.deleteMediaFile(msg.getMediaPath(), msg.type);
                                messages.remove(msg);
                                clearRepliesTo(msg.getId());
                            }
                            deleteMessages(toRemove);
                            refreshList();
                            // The image slider index must be rebuilt after any change to the list.
                            restartMediaThread();
                            messagesList.setEnabled(true);
                            dialog.dismiss();

                            break;

                        // Read-status editor for the selected messages. It returns false so the
                        // mode stays open until Save finishes it.
                        case R.id.editReadStatus:

                            final LayoutInflater inflater = LayoutInflater.from(ConversazioneActivity.this);
                            View v = inflater.inflate(R.layout.dialog_edit_readstatus_sender, (ViewGroup) findViewById(R.id.dialog_root_layout));
                            final RadioGroup group = (RadioGroup) v.findViewById(R.id.rdgStato);

                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ConversazioneActivity.this);
                            builder.setView(v);
                            builder.setTitle(R.string.edit_read_status);
                            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {


                                    // Radio ids map to ticks: rdV2G gives 1, rdV2B gives 2, rdV0
                                    // gives -1, and anything else gives 0.
                                    int ticks = 0;
                                    int selectedId = group.getCheckedRadioButtonId();
                                    if (selectedId == R.id.rdV2G) {
                                        ticks = 1;
                                    } else if (selectedId == R.id.rdV2B) {
                                        ticks = 2;

                                    } else if (selectedId == R.id.rdV0) {
                                        ticks = -1;
                                    }
                                    messagesList.setEnabled(false);
                                    ProgressDialog dialog = ProgressDialog.show(ConversazioneActivity.this, "",
                                            "Please Wait...");

                                    SparseBooleanArray selected = messageAdapter.getSelectedItems();
                                    for (int i = 0; i < selected.size(); i++) {
                                        int position = selected.keyAt(i);
                                        Message msg = messageAdapter.getMessage(position);
                                        if (msg != null) {
                                            // Date labels and other OTHER rows keep their ticks.
                                            if (msg.type != Message.MessageType.OTHER) {
                                                msg.setTicks(ticks);
                                                updateMessage(msg);
                                            }
                                        }
                                    }
                                    refreshList();
                                    restartMediaThread();
                                    messagesList.setEnabled(true);
                                    dialog.dismiss();


                                    mode.finish();
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                            return false;

                        // Time editor, starting at the current hour and minute in 24-hour form.
                        case R.id.editTime:

                            // Use the current time as the default values for the picker
                            final Calendar c = Calendar.getInstance();
                            int hour = c.get(Calendar.HOUR_OF_DAY);
                            int minute = c.get(Calendar.MINUTE);

                            TimePickerDialog timePicker = new TimePickerDialog(ConversazioneActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    // Both fields are padded to two digits. For example, 9 and 5
                                    // give "09:05".
                                    String h = hourOfDay + "";
                                    if (hourOfDay < 10)
                                        h = "0" + hourOfDay;
                                    String m = minute + "";
                                    if (minute < 10)
                                        m = "0" + minute;

                                    String time = h + ":" + m;


                                    messagesList.setEnabled(false);
                                    ProgressDialog dialog = ProgressDialog.show(ConversazioneActivity.this, "",
                                            "Please Wait...");

                                    SparseBooleanArray selected = messageAdapter.getSelectedItems();
                                    for (int i = 0; i < selected.size(); i++) {
                                        int position = selected.keyAt(i);
                                        Message msg = messageAdapter.getMessage(position);
                                        if (msg != null) {
                                            msg.setTime(time);
                                            updateMessage(msg);
                                        }
                                    }
                                    refreshList();
                                    restartMediaThread();
                                    messagesList.setEnabled(true);
                                    dialog.dismiss();


                                    mode.finish();
                                }
                            }, hour, minute, true);
                            timePicker.show();
                            return false;


                        // Reply needs exactly one selected message. Otherwise the mode stays open.
                        case R.id.actionReplyMessage:
                            SparseBooleanArray items = messageAdapter.getSelectedItems();
                            if (items.size() != 1)
                                return false;

                            Message reply = messageAdapter.getMessage(items.keyAt(0));
                            if (reply == null)
                                return false;
                            showReply(reply);
                            break;

                        default:
                            return false;
                    }

                    // Reached after delete and reply. The dialog cases return earlier and finish
                    // the mode themselves.
                    mode.finish();
                    return false;
                }

                @Override
                public void onItemCheckedStateChanged(ActionMode mode,
                                                      int position, long id, boolean checked) {
                    // Position 0 is the header, and positions from messages.size() + 1 onward are
                    // footers. Checking either is undone.
                    if (position == 0 || position >= messages.size() + 1) {
                        if (checked) {
                            messagesList.setItemChecked(position, false);
                        }
                        return;
                    }
                    // Rows with a negative author, such as date labels, cannot be selected.
                    // Checking one is undone at once.
                    if (messageAdapter.getMessage(position - 1).getAuthor() < 0) {
                        if (checked) {
                            messagesList.setItemChecked(position, false);
                        }
                        return;
                    }

                    // Calls toggleSelected() on the adapter
                    final int checkedCount = messagesList.getCheckedItemCount();
                    // checkedCount is read before the adapter toggles. The reply action is offered
                    // only when exactly one row is checked and its message has author >= 0.
                    messageAdapter.toggleSelected(position - 1);
                    if (checkedCount == 1 && messageAdapter.getMessage(messageAdapter.getSelectedItems().keyAt(0)) != null &&
                                    messageAdapter.getMessage(messageAdapter.getSelectedItems().keyAt(0)).author>=0) {
                        actionMenu.findItem(R.id.actionReplyMessage).setVisible(true);
                    } else {
                        actionMenu.findItem(R.id.actionReplyMessage).setVisible(false);
                    }
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu did not change.
                    return false;
                }
            });
        }
        // A new chat arrives with "nuovo" set and opens the info screen at once.
        if(getIntent().getBooleanExtra("nuovo", false))
        {
            openContactInfo();
        }

        toolbarConvLayout = (LinearLayout) findViewById(R.id.layoutToolbarConv);
        toolbarConvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Groups whose flag is not 2 open the info screen. Single chats and flag-2 groups
                // open the profile.
                if(conversation.isGroup() && conversation.getGroupFlag() != 2)
                    openContactInfo();
                else
                    openProfile();
            }
        });


        View.OnClickListener pickImageIntent = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the permission helper, which then starts the image picker with
                // REQUEST_PICK_IMAGE.
                ConversazionePermissions.requestImagePicker(ConversazioneActivity.this, REQUEST_PICK_IMAGE);
            }
        };


        cameraIcon.setOnClickListener(pickImageIntent);
        attachIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAttachMenu(v);
            }
        });


        // Press-and-hold recorder. With text present or audio off, release sends the text as "me".
        // Otherwise a press starts recording, release sends or drops it, and sliding left cancels
        // it. Every event is consumed.
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (actionMode != null) {
                    actionMode.finish();
                }

                if (messageEditText.getText().toString().length() > 0 || !audioEnabled) {
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        sendVoice(true, false);
                    }
                    return true;
                }

                // Without the record permission, the permission is requested and the handler stops
                // here, so no recording starts on this press.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if(!PermissionUtils.hasSelfPermissions(ConversazioneActivity.this, new String[]{"android.permission.RECORD_AUDIO"})) {
                        ConversazionePermissions.requestAudioRecording(ConversazioneActivity.this);
                        return true;
                    }

                    slideToCancelLayout.setAlpha(1.0f);
                    slideStartX = -1;
                    // Keeps the parent from taking over the gesture while the finger slides.
                    sendButton.getParent().requestDisallowInterceptTouchEvent(true);
                    recordingActive = true;
                    hideInputView(false);
                    // Playing audio is stopped so it does not overlap the recording.
                    audioRecorder.stopPlayback();

                    startRecording();

                } else if(e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                    slideStartX = -1;
                    if(recordingActive) {
                        recordingActive = false;
                        showRecordingView();

                        final AudioRecording audioMessage = stopRecording(false);
                        if (audioMessage == null)
                            return true;

                        DialogInterface.OnClickListener myListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int choice) {
                                switch (choice) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        sendRecording(true,true, audioMessage);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        sendRecording(false,true, audioMessage);
                                        break;
                                }
                            }
                        };

                        // fakeMode and groups send the recording as "me" at once, with author 0.
                        // Single chats ask for the author first.
                        if(analyticsApp.fakeMode || conversation.isGroup()) {
                            sendRecording(true,true, audioMessage);
                        } else {

                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ConversazioneActivity.this);
                            builder.setMessage(R.string.author)
                                    .setPositiveButton(R.string.me, myListener)
                                    .setNegativeButton(R.string.my_friend,myListener).show();
                        }

                    }
                } else if(e.getAction() == MotionEvent.ACTION_MOVE && recordingActive) {

                    float x = e.getX();

                    if(x < -slideThreshold) {
                        recordingActive = false;
                        showRecordingView();
                        stopRecording(true);
                        return true;
                    }
                    else
                    {
                        // From here on, x is in the parent's coordinates, the same space as the
                        // label's getX().
                        x+=sendButton.getX();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) slideToCancelLayout.getLayoutParams();
                        if (slideStartX != -1)
                        {
                            // Opacity falls with distance. With a start of 500, a threshold of 80
                            // and the finger at 460, alpha is 1 + (-40 / 80) = 0.5; it is clamped
                            // to 0..1.
                            float alpha = 1.0f + (x - slideStartX) / slideThreshold;
                            if (alpha > 1)
                                alpha = 1;
                            else if (alpha < 0)
                                alpha = 0;

                            slideToCancelLayout.setAlpha(alpha);
                        }


                        // The fade starts when the finger comes within 30 of the label's right
                        // edge. The threshold is half the free width: a record view of 720 and a
                        // label of 300 give (720 - 300 - 48) / 2 = 186, which is above 80, so 80
                        // is used.
                        if (x <= slideToCancelLayout.getX() + slideToCancelLayout.getWidth() + dp(30.0F) && slideStartX == -1) {
                            slideStartX = x;
                            slideThreshold = ((float)recordLayout.getMeasuredWidth() -(float) slideToCancelLayout.getMeasuredWidth() - dp(48.0F)) / 2;
                            if (slideThreshold <= 0 || slideThreshold > dp(80.0F))
                                slideThreshold = dp(80.0F);
                        }

                        // A left margin over 30 is cut to 30, and the fade restarts from full
                        // opacity.
                        if (params.leftMargin > dp(30.0F)) {
                            params.leftMargin = dp(30.0F);

                            slideToCancelLayout.setAlpha(1.0f);
                            slideStartX = -1;
                        }
                    }
                }

                // The event is passed on so the button still updates its pressed state.
                v.onTouchEvent(e);
                return true;
            }

        });

        // Sends the typed text as the friend: author 1, or a chosen member in groups.
        sendFriendIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode != null) {
                    actionMode.finish();
                }
                sendVoice(false,false);
            }
        });

        scrollDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messagesList.setSelection(messageAdapter.getCount() - 1);
            }
        });

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The avatar also acts as back, like the arrow.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The button shows while the last visible row is more than one short of the end. With 50
        // rows and 8 visible, a first row of 40 gives 48 < 49, so it shows; a first row of 41
        // gives 49, so it hides.
        messagesList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if((firstVisibleItem+visibleItemCount)< (totalItemCount-1))
                    scrollDownButton.setVisibility(View.VISIBLE);
                else
                    scrollDownButton.setVisibility(View.GONE);
            }
        });


        // Shown only on the first visit ever.
        showAudioTutorial();
        // "azione" carries a QuickContactInfo action ordinal. Call, video call (through the camera
        // permission) and profile are started at once.
        int action = getIntent().getIntExtra("azione", -1);
        if(action == QuickContactInfo.ContactAction.CALL_USER.ordinal())
            startCall();
        else if(action == QuickContactInfo.ContactAction.VIDEOCALL_USER.ordinal())
            ConversazionePermissions.requestCameraAccess(this);
        else if(action == QuickContactInfo.ContactAction.USER_INFO.ordinal())
            openProfile();

        // Builds, in message order, the ids of image and video messages plus an
        // id-to-message map for the image slider. mediaStopRequested is polled once per
        // message. The flag is cleared at start and again when honoured, so the next run starts
        // clean.
        mediaThread = new Thread()
        {
            @Override
            public void run()
            {
                try {
                    mediaStopRequested = false;
                    mediaIds.clear();
                    mediaMessages.clear();
                    if(conversation.getMessages()!=null)
                        for(Message msg: conversation.getMessages()){
                            if(mediaStopRequested)
                            {
                                mediaStopRequested = false;
                                return;
                            }
                            if(msg.type == Message.MessageType.IMAGE || msg.type == Message.MessageType.VIDEO) {
                                mediaIds.add(msg.getId());
                                mediaMessages.put(msg.getId(), msg);
                            }
                        }}
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        // Only fakeMode needs the slider index.
        if( analyticsApp.fakeMode) {
            mediaThread.start();
        }
        // Decides between the footer and the add/block bar for unknown chats.
        refreshList();
    }


    /**
     * Runs on the Timer thread each second and posts the mm:ss label to the UI thread. Minutes
     * wrap at the hour: 75,000 ms gives "01:15", and 3,725,000 ms gives "02:05".
     */
    class RecordingTimerTask extends TimerTask {
        @Override
        public void run() {
            recordElapsed = SystemClock.uptimeMillis() - recordStartTime;
            recordTotal = recordBase + recordElapsed;

            String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(recordTotal) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(recordTotal)), TimeUnit.MILLISECONDS.toSeconds(recordTotal) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(recordTotal)));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(recordTotal);
            seconds -= TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(recordTotal));
            final String finalTime = time;
            // Views may be touched only on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        if(audioLengthText!=null)
                            audioLengthText.setText(finalTime);
                    }catch (Exception e)
                    {

                    }
                }
            });

        }
    }

    /**
     * Runs every 100 ms on the audio timer thread. It adds one to playedProgress until that
     * reaches audioMax, then cancels the timer; each step is drawn on the UI thread.
     */
    class AudioProgressTask extends TimerTask {
        @Override
        public void run() {
            if(audioMax> playedProgress)
            {
                ++playedProgress;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            updateAudioProgress(playingPosition,true, playedProgress);
                        } catch (Exception e){}
                    }
                });
            }
            else{
                if (audioTimer != null)
                    audioTimer.cancel();
            }
        }
    }


    /**
     * Shown once: the "sendAudio" flag is saved before the prompt appears. Pressing the prompt's
     * target moves on to the dots tutorial.
     */
    public void showAudioTutorial() {
        if(!preferences.getBoolean("sendAudio", false)) {
            preferences.edit().putBoolean("sendAudio", true).apply();
            (new MaterialTapTargetPrompt.Builder(this))
                    .setBackgroundColour(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary))
                    .setTarget(sendButton)
                    .setPrimaryText(getResources().getString(R.string.audio))
                    .setSecondaryText(getResources().getString(R.string.tutorial_mic_working))
                    .setCaptureTouchEventOnFocal(true).setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    if(state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)
                        showDotsTutorial(prompt);
                }
            }).show();
        }
    }

    /**
     * Ends the mic prompt, then points at the toolbar's third child. When that child is an
     * ActionMenuView, the prompt points at its last item, the overflow button.
     */
    public void showDotsTutorial(MaterialTapTargetPrompt prompt) {
        prompt.finish();

        MaterialTapTargetPrompt.Builder builder = (new MaterialTapTargetPrompt.Builder(this))
                .setBackgroundColour(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary))
                .setTarget(toolbar.getChildAt(2))
                .setPrimaryText(getResources().getString(R.string.info))
                .setSecondaryText(getResources().getString(R.string.tutorial_dots_conv_menu))
                .setIcon(R.drawable.ic_more_vert_white_24dp)
                .setCaptureTouchEventOnFocal(true)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt tutorial, int state) {
                        if(state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED)
                            tutorial.finish();
                    }
                });
        // point at the overflow button when the menu view is available
        View menuView = toolbar.getChildAt(2);
        if (menuView instanceof ActionMenuView) {
            ActionMenuView actionMenuView = (ActionMenuView) menuView;
            builder.setTarget(actionMenuView.getChildAt(actionMenuView.getChildCount() - 1));
        }
        builder.show();
    }

    /**
     * Builds the launcher shortcut in a background task, with the friend's name as its label.
     */
    public void createShortcut(IconItem iconItem, Intent shortcutIntent) {
        new CreateShortcutTask(this, this, conversation.getFriendName(), iconItem, shortcutIntent).execute(new Void[0]);
    }


    /**
     * For unknown contacts, if any message has author 0 the add/block bar replaces the footer.
     * Otherwise the footer is re-added, removed first so it never appears twice, and the bar is
     * hidden.
     */
    public void refreshList() {
        // The adapter refresh runs for every chat; the footer logic below runs only for unknown
        // chats.
        messageAdapter.notifyDataSetChanged();

        // The scan runs on a separate thread over a copy taken here, so messages added or
        // deleted meanwhile cannot break it, and the view changes are posted back to the UI
        // thread.
        if(conversation.isUnknown()) {
            final ArrayList<Message> scanned = new ArrayList<>(messages);
            //Updating Add/Block/Report
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean refresh = false;
                        // A single message of mine (author 0) is enough to switch to the add/block
                        // bar.
                        for (Message msg : scanned)
                            if (msg.getAuthor() == 0) {
                                refresh = true;
                                break;
                            }


                        if (refresh) {
                            ConversazioneActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messagesList.removeFooterView(unknownUserFooter);
                                    addBlockLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        } else
                            ConversazioneActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    messagesList.removeFooterView(unknownUserFooter);
                                    messagesList.addFooterView(unknownUserFooter);
                                    addBlockLayout.setVisibility(View.GONE);
                                }
                            });
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }


    /**
     * Stores the target and fills the reply bar views through ReplyBinder. The input background
     * switches to the extended shape that joins the bar.
     */
    public void showReply(Message replyTarget) {
        this.replyTarget = replyTarget;
        messageInputBackground.setBackground(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.messaggio_bianco_tondo_esteso));
        ReplyBinder.bindReplyViews(replyTarget,conversation,groupMembers,this,null,messageAdapter.chatsById,
                null,replyLayout,replyColorView,replyFriendName,replyMessage,replyType,replyPreview);
    }

    /**
     * Messages whose quoted id equals the target's id quote it. This refreshes their quoted
     * copy after the target was edited.
     */
    public void updateRepliesTo(Message replyTarget) {
        for (Message msg : messages)
            if (msg.getQuotedId() == replyTarget.getId()) {
                msg.setQuoted(replyTarget);
            }
    }

    /**
     * Drops the pending reply, hides the bar and restores the plain background.
     */
    public void clearReply() {
        replyTarget = null;
        replyLayout.setVisibility(View.GONE);
        messageInputBackground.setBackground(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.messaggio_bianco_tondo));
    }


    //region Attachments

    public Intent createPickAudioIntent(Context context)
    {
        // Uses the application context rather than the argument. Documents are kept, camera
        // intents are left out, and only audio pickers are listed.
        return createPickIntent(getApplicationContext(), getString(R.string.pick_image_intent_chooser_title), true, false, true);
    }

    public Intent createPickImageIntent(Context context)
    {
        // Image and video pickers with camera intents, without the documents UI.
        return createPickIntent(getApplicationContext(), getString(R.string.pick_image_intent_chooser_title), false, true, false);
    }


    //endregion


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar
        getMenuInflater().inflate(R.menu.conversazione, menu);
        // Current state of the dots toggle, used to check its item in the submenu.
        boolean dots = preferences.getBoolean(SHOW_DOTS_KEY, true);

        // The call and video-call items are hidden for groups.
        if(conversation.isGroup()==true)
        {
            menu.findItem(R.id.menu_conv_call).setVisible(false);
            menu.findItem(R.id.menu_conv_vcall).setVisible(false);


        }

        // The overflow's submenu is filled from the same menu resource as the attach popup.
        inflateSubmenu(menu, R.id.dots_conv_menu, dots);

        return true;
    }

    /**
     * Row tap. The header opens the first-date editor; a message opens the editor outside
     * fakeMode; in fakeMode, images and videos open the slider.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

        if(i>=messages.size()+1)//ignore the  footer
            return;

        Message clickedMessage;
        // The header row is edited as a synthetic OTHER message with id -1 and author -1
        // that carries the first-date text. It goes out with con_pos -1, and onActivityResult
        // treats that as a first-date change rather than a stored message.
        if(i== 0)
        {
            clickedMessage= new Message(Message.MessageType.OTHER);
            clickedMessage.setId(-1);
            clickedMessage.setTicks(0);
            clickedMessage.setText(conversation.getFirstDate());
            clickedMessage.setAuthor(-1);
        }
        else
        {
            clickedMessage = messages.get(i - 1);
        }

        // The editor receives the message index as "con_pos", and onActivityResult reads it back
        // to find the message.
        if (!analyticsApp.fakeMode) {
            Intent intent = new Intent(getApplicationContext(), ConversazioneMessaggioActivity.class);
            intent.putExtra("MSg", clickedMessage);
            intent.putExtra("con_pos",i-1);
            intent.putExtra("con", conversation);
            startActivityForResult(intent, REQUEST_MEDIA_MESSAGE);
        }
        else
        {
            // The slider opens only after mediaThread has finished, so its index is complete. A
            // tap during a rebuild does nothing.
            if((clickedMessage.type == Message.MessageType.IMAGE || clickedMessage.type == Message.MessageType.VIDEO) && !mediaThread.isAlive()) {
                // The slider reads the group members from this sticky event.
                if(groupMembers!=null&&conversation.isGroup())
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(groupMembers);
                // These extra keys carry other payloads here. "MSg" holds the tapped message
                // id, "con" the id-to-message map, "con_pos" the ordered id list and
                // SHOW_DOTS_KEY the conversation. The receiver must read them under the same keys.
                Intent intent = new Intent(getApplicationContext(), ImageSliderActivity.class);
                intent.putExtra("MSg", clickedMessage.getId());
                intent.putExtra("con", mediaMessages);
                intent.putExtra("con_pos", mediaIds);
                intent.putExtra(SHOW_DOTS_KEY, conversation);
                startActivity(intent);


            }
        }
    }

    /**
     * Handled on the main thread. Only message events for this conversation's id are used; a
     * scheduled call adds no message.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ScheduledEvent event) {
        if(event.conversationId == conversation.id.intValue() && event.eventType == ScheduledEvent.EventType.MESSAGE)
            onScheduledMessage(event);
    }

    /**
     * A scheduled message arrives as the friend's text (author 1, ticks 2) and is stored at
     * once.
     */
    public void onScheduledMessage(ScheduledEvent event) {

        // The scheduled message quotes nothing; attachReply is not called for it.
        Message msg = new Message(Message.MessageType.TEXT);
        msg.setTicks(2);
        msg.setText(event.text);
        msg.setAuthor(1);
        // The message is added and drawn first, then saved, which gives it its DB id.
        messages.add(msg);
        refreshList();
        saveMessage(msg);
    }


    /**
     * Back first closes an open emoji popup and stops there. Otherwise playback stops, and the
     * conversation, its list, its position and the exit action go back as the result.
     */
    @Override
    public void onBackPressed() {

        messageEditText.clearFocus();
        if(emojiPopup.isShowing()){
            emojiPopup.dismiss();
            emojiToggle.setImageResource(R.drawable.smiley);
            return;
        }

        audioRecorder.stopPlayback();

        // Re-links the list, because onActivityResult may have replaced the conversation object.
        conversation.setMessages(messages);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("con", conversation);
        returnIntent.putExtra("con_pos",conversationPosition);
        returnIntent.putExtra("azione", exitAction);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper routes each grant to the start method for its request code.
        ConversazionePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Builds the toolbar subtitle: member names for groups, or the last-seen text for single
     * chats.
     */
    public void updateSubtitle() {
        if (conversation.isGroup()) {
            ArrayList<String> names = new ArrayList<>();
            // Flag-1 groups store the member names themselves. Other groups name members through
            // their contact conversations.
            if (conversation.getGroupFlag() == 1) {
                for (int i = 0; i < groupMembers.members.size(); i++) {
                    int key = groupMembers.members.keyAt(i);

                    names.add(groupMembers.members.get(key).name);
                }
            } else {
                HashMap<Integer, String> map = new HashMap<>();
                for (Conversation con : contacts) {
                    if (!con.isGroup()) {
                        map.put(con.id, con.getFriendName());
                    }
                }
                for (int i = 0; i < groupMembers.members.size(); i++) {
                    int key = groupMembers.members.keyAt(i);
                    GroupEntry entry = groupMembers.members.get(key);
                    // Members with no matching contact are left out.
                    if (map.containsKey(entry.userId))
                        names.add(map.get(entry.userId));
                }
            }

            // isReplyEnabled adds the localised "you" to the names, matching updateCallBar, where
            // it shows the input bar.
            if (conversation.isReplyEnabled()) {
                names.add(this.getResources().getString(R.string.you));
            }
            // Case-insensitive sort, so "bob" comes after "Alice".
            Comparator comparator = new Comparator<String>() {
                @Override
                public int compare(final String o1, final String o2) {
                    return compareNames(o1, o2);
                }

                private int compareNames(final String o1, final String o2) {
                    return o1.toLowerCase().compareTo(o2.toLowerCase());
                }
            };
            Collections.sort(names, comparator);

            // Names are joined by ", " and the last separator is cut. For example, ["Alice",
            // "bob", "You"] gives "Alice, bob, You", and no names gives "".
            String text = "";

            for (String n : names) {
                text += n + ", ";
            }
            if(text.length()>2)
                text = text.substring(0, text.length() - 2);
            lastSeenText.setText(text);

        } else {

            final RelativeLayout accessLayout = (RelativeLayout) findViewById(R.id.lytAccesso);
            // Plain status text: one label, the time hidden, and both reset to no offset in case
            // an earlier slide moved them.
            if (!conversation.isLastSeenType()) {
                accessLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lastSeenText.setVisibility(View.VISIBLE);
                lastSeenTimeText.setVisibility(View.GONE);
                lastSeenText.setText(conversation.getLastSeenText(this));
                lastSeenText.animate().setDuration(0).translationX(0).start();
                lastSeenTimeText.animate().setDuration(0).translationX(0).start();
                lastSeenTimeText.invalidate();

            } else {
                // Last-seen type: a fixed label plus the time. After 1 s, both slide left by the
                // label width plus 4 dp over 1 s, leaving the time in view.
                lastSeenTimeText.setVisibility(View.VISIBLE);
                lastSeenTimeText.setText(conversation.getLastSeenText(this));
                lastSeenText.setText(this.getString(R.string.last_seen_only));

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                                ConversazioneActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For example, a 200 px label with 4 dp = 8 px at density
                                        // 2 gives a slide of 208 px.
                                        int txt1width =lastSeenText.getWidth()+ (int)dpToPixels(4);
                                        lastSeenTimeText.animate().setDuration(1000).translationX(-txt1width)

                                                        .setListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animation) {
                                                                // The container is widened to its maximum dimension
                                                                // as the slide starts.
                                                                accessLayout.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.txtAccesso_max_dimen), ViewGroup.LayoutParams.WRAP_CONTENT));
                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animator animation) {

                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animation) {

                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animation) {

                                                            }
                                                        }).start();
                                        lastSeenText.animate().setDuration(1000).translationX(-txt1width).start();
                                        // Polls every 100 ms and re-lays out the time label on the
                                        // UI thread until its animation has ended. Any exception
                                        // ends the loop.
                                        Thread refreshThread = new Thread()
                                        {

                                            @Override
                                            public void run()
                                            {
                                                try {
                                                    while( !lastSeenTimeText.getAnimation().hasEnded()) {
                                                        ConversazioneActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                lastSeenTimeText.forceLayout();
                                                                lastSeenTimeText.requestLayout();
                                                            }
                                                        });
                                                        try {
                                                        Thread.sleep(100);
                                                        } catch (Exception e)
                                                        {
                                                        }
                                                    }
                                                }
                                                catch (Exception e)
                                                {
                                                }
                                            }
                                        };
                                        refreshThread.start();

                                    }
                                });
                            }
                }, 1000);
            }

            // Only a chat without the last-seen type whose text equals the "hide last seen" string
            // loses its label. Other single chats return here with their views as set above.
            if(conversation.isLastSeenType() || !conversation.getLastSeenText(this).equals(getResources().getText(R.string.hide_last_seen)))
                return;
            lastSeenText.setVisibility(View.GONE);
        }
        // Reached by groups and by the hidden case, where the time label is not used.
        lastSeenTimeText.setVisibility(View.GONE);
    }


   /**
    * Starts CropImage's picker, whose result comes back under
    * CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE. The passed code is not used.
    */
   public void startCropPicker(int requestCode) {
        CropImage.startPickImageActivity(ConversazioneActivity.this);
    }


    public void startImagePicker(int requestCode) {
        startActivityForResult(createPickImageIntent(ConversazioneActivity.this), requestCode);
    }
    public void startAudioPicker(int requestCode) {
        startActivityForResult(createPickAudioIntent(ConversazioneActivity.this), requestCode);
    }


    /**
     * Loads the bundled background drawable into the background view.
     */
    public void loadDefaultBackground() {
        com.bumptech.glide.Glide.with(this).load(R.drawable.bg).apply(new com.bumptech.glide.request.RequestOptions().j()).into(backgroundImage);
    }

    /**
     * A null, empty or missing path falls back to the default. An exception while checking the
     * file is logged and also falls back.
     */
    public void loadBackground()
    {
        if(conversation.getBackgroundImageUrl()==null) {
            loadDefaultBackground();
            return;
        }
        if(conversation.getBackgroundImageUrl().isEmpty())
        {
            loadDefaultBackground();
            return;
        }

        try {
            File bg = new File(conversation.getBackgroundImageUrl());
            if (bg.exists()) {
                com.bumptech.glide.Glide.with(this).load(bg).apply(new com.bumptech.glide.request.RequestOptions().j()).into(backgroundImage);
                return;
            }
        } catch (Exception e) {
            Log.d("BG", "Err: " + e.getMessage());

        }
        loadDefaultBackground();


    }

    /**
     * Circle-cropped avatar. It uses the stored picture when that is an existing file, and
     * otherwise the default avatar, with a toast when a path was set but the file is gone.
     */
    public void loadProfileImage()
    {
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .apply(new com.bumptech.glide.request.RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(this)}));


        RequestBuilder<Drawable> load;

        if(
                conversation.getUserPictureUrl()!=null &&
                        !conversation.getUserPictureUrl().isEmpty()) {
            File profile= new  File(conversation.getUserPictureUrl());

            if(profile.exists()&&profile.isFile())
                load = com.bumptech.glide.Glide.with(this).load(conversation.getUserPictureUrl());
            else
            {
                Toast.makeText(ConversazioneActivity.this, "Profile image not found, retry! :(", Toast.LENGTH_LONG).show();
                load = com.bumptech.glide.Glide.with(this).load(R.drawable.avatar);
            }
        }
        else
            load = com.bumptech.glide.Glide.with(this).load(R.drawable.avatar);

        load
                .apply(requestOptions)
                .into(profileImage);

    }
    //region contactInfo



    public void updateContactName()
    {
        contactNameText.setText(conversation.getFriendName());
    }

    /**
     * Writes one "[time] name: text" line per text message. Media (non-null mediaPath), audio and
     * date rows (author -1) are skipped.
     */
    public void exportTxt()
    {
        // Times follow the device's 12- or 24-hour setting.
        boolean is24Hr = DateFormat.is24HourFormat(this);
        String txt = "";
        String me = getString(R.string.me);
        HashMap<Integer,String> map = new HashMap<>();
        // The name map is needed only for flag-2 groups, whose members point to contacts.
        if(conversation.getGroupFlag() == 2)
            for (Conversation con : contacts) {
                if (!con.isGroup()) {
                    map.put(con.id, con.getFriendName());
                }
            }
        for(Message msg:messages)
        {

            // Author 0 is "me". A value above 0 is the friend in single chats or a member key in
            // groups. Flag 2 groups map the member's userId to a contact name.
            if(msg.getMediaPath()!=null || msg.isAudio() || msg.getAuthor() == -1)
                continue;
            String user;
            if(msg.getAuthor()>0)
                if(!conversation.isGroup())
                    user = conversation.getFriendName();
                else
                {
                    if(conversation.getGroupFlag() == 1)
                        user = groupMembers.getMember(msg.getAuthor()).name;
                    else
                        user = map.get(groupMembers.getMember(msg.getAuthor()).userId);
                }
            else
                user = me;

            // One line per message, for example "[10:30] Me: hello" followed by a newline.
            txt+="["+msg.getFormattedTime(is24Hr)+"] "+user+": "+msg.getText()+"\n";

        }

        String extStorageDirectory;
        // The file is named after the saving time in the yyyy-MM-dd_HH.mm.ss pattern, with a
        // ".txt" suffix.
        String timeStamp = DateFormat.format("yyyy-MM-dd_HH.mm.ss", new Date()).toString();
        try {
            extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/FakeConversationExported/" + timeStamp+".txt";

            // The export folder is created on the first export.
            File folder = new File(Environment.getExternalStorageDirectory(), "FakeConversationExported");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File f = new File(extStorageDirectory);
            f.createNewFile();

            FileOutputStream fOut = new FileOutputStream(f);
            OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
            myOutWriter.append(txt);
            myOutWriter.close();
            fOut.close();

            // After writing, the file is opened with any app that can view text.
            openTextFile(f);

            Toast.makeText(ConversazioneActivity.this, "Txt: " + extStorageDirectory,
                    Toast.LENGTH_LONG).show();
       } catch (Throwable e) {
            // A failure is only printed; no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * Opens the profile screen, putting the current list into the conversation first. Flag-2
     * groups also pass their members' contact ids as "gconvList".
     */
    public void openProfile()
    {
        conversation.setMessages(messages);
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("con", conversation);
        intent.putExtra("con_pos",conversationPosition);

        if(conversation.getGroupFlag() == 2)
        {
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i=0; i<groupMembers.members.size();++i)
                list.add(groupMembers.members.valueAt(i).userId);
            intent.putExtra("gconvList", list);
        }
        startActivityForResult(intent, REQUEST_CONTACT_INFO);
    }
    /**
     * Opens the info screen for the conversation. This and openProfile both return under
     * REQUEST_CONTACT_INFO.
     */
    public void openContactInfo()
    {
        Intent intent;
        intent = new Intent(this, ConversazioneInfoActivity.class);
        intent.putExtra("con", conversation);
        intent.putExtra("con_pos",conversationPosition);
        startActivityForResult(intent, REQUEST_CONTACT_INFO);
    }

    //endregion

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        // Info or profile result. The returned conversation replaces the current one, and the
        // name, subtitle, bar, avatar and footer are redrawn from it.
        if (requestCode == ConversazioneActivity.REQUEST_CONTACT_INFO && resultCode == RESULT_OK) {
            Conversation returned = (Conversation) data.getSerializableExtra("con");

            if(conversation.isGroup()) {

                // The info screen records removed members in this shared list. Their messages are
                // dropped, and the list is cleared so each removal is handled once.
                if(analyticsApp.deletedUserIds.size()>0) {
                    for(int userId: analyticsApp.deletedUserIds)
                    {
                        messageAdapter.removeMessagesFrom(userId);
                        // The ids are entry ids, while the creator is the member's chat id.
                        if(groupMembers.getMember(userId) != null && returned.getCreatorId() == groupMembers.getMember(userId).userId)
                            returned.setCreatorId(-1);
                    }
                    analyticsApp.deletedUserIds.clear();
                }
                // Members are reloaded from the DB, since some may have been added or removed.
                groupMembers = groupManager.loadGroup(conversation.id);
                messageAdapter.participants = groupMembers;
                refreshList();
            }

            //region Hide Last Seen
            if(!returned.isGroup())
            {
                // Same rule as in onCreate. Otherwise both labels are shown again before
                // updateSubtitle sets their text.
                if((!returned.isLastSeenType())&&returned.getLastSeenText(this).length() == 0) {
                    lastSeenText.setVisibility(View.GONE);
                    lastSeenTimeText.setVisibility(View.GONE);
                }
                else
                {
                    lastSeenText.setVisibility(View.VISIBLE);
                    lastSeenTimeText.setVisibility(View.VISIBLE);
                }
            }
            //endregion

            conversation = returned;//update
            updateContactName();
            updateSubtitle();
            updateCallBar();
            saveConversation();
            loadProfileImage();
            //If user unblocked or saved
            if(conversation.isUnknown()) {
                refreshList();
            }else
            {
                messagesList.removeFooterView(unknownUserFooter);
                addBlockLayout.setVisibility(View.GONE);
            }

            // NEW_CHAT closes this screen at once and passes the action on to the caller.
            ConversazioneInfoActivity.ExitAction returnedAction = (ConversazioneInfoActivity.ExitAction) data.getSerializableExtra("azione");
            if(returnedAction !=null ) {
                if(returnedAction == ConversazioneInfoActivity.ExitAction.NEW_CHAT) {
                    exitAction = ConversazioneInfoActivity.ExitAction.NEW_CHAT;
                    if(emojiPopup.isShowing())
                        emojiPopup.dismiss();
                    onBackPressed();
                }
            }
        }

        // Message editor result, matched by the index the message was sent with.
        if (requestCode == ConversazioneActivity.REQUEST_MEDIA_MESSAGE && resultCode == RESULT_OK) {
           int position = data.getIntExtra("con_pos",0);
           // An index of -1 is the header row: only the first date changes, and it is saved.
           if(position == -1)
           {
               Message fd = (Message) data.getSerializableExtra("con");
               conversation.setFirstDate(fd.getText());
               headerMessage.setText(conversation.getFirstDate());
               saveConversation();
               return;
           }
           //Delete
            if(position >= messages.size()) {
                AppUtils.showFeedbackDialog(this);
                return;
            }
            // The message is removed first. An edited copy goes back at the same index; no copy
            // means the message was deleted.
            Message msg = messages.get(position);
            messages.remove(position);


            if(data.hasExtra("con"))
            {
                Message back = (Message) data.getSerializableExtra("con");
                messages.add(position,back);
                // The copy keeps its id, so it updates the same row, and replies to it refresh
                // their quoted copy.
                updateMessage(back);
                updateRepliesTo(back);
                // The returned copy quotes a copy as well; it is pointed back at the message in the
                // list, which a later reorder follows to its new id.
                for (Message quoted : messages)
                    if (back.getQuoted() != null && quoted.getId() == back.getQuotedId())
                        back.setQuoted(quoted);
            }else
            {
                // Deleted: the media file, the DB row and the DB reply links go, then the
                // in-memory quotes.
                AppUtils.deleteMediaFile(msg.getMediaPath(),msg.type);
                deleteMessage(msg);
                clearRepliesTo(msg.getId());
            }
            refreshList();
            restartMediaThread();
        }

        // The reorder screen hands back the messages in their new order. They are stored again in
        // that order, so their ids follow it, and each reply then takes its quote's new id.
        if (requestCode == ConversazioneActivity.REQUEST_EDIT_CHAT && resultCode == RESULT_OK) {
            ArrayList<Message> reordered = new ArrayList<>(((Conversation) data.getSerializableExtra("con")).getMessages());
            messages.clear();
            messages.addAll(reordered);
            // One transaction covers the delete and the reinserts, so the new ids are written
            // together.
            database.getWritableDatabase().beginTransaction();
            database.deleteMessagesOfConversation(conversation.id.intValue());
            for (Message msg : messages)
                saveMessage(msg);
            // This second pass runs after every message has its new id, because a quoted message
            // can come later in the order than its reply.
            for (Message msg : messages)
                if (msg.getQuoted() != null) {
                    msg.setQuotedId(msg.getQuoted().getId());
                    updateMessage(msg);
                }
            database.getWritableDatabase().setTransactionSuccessful();
            database.getWritableDatabase().endTransaction();
            refreshList();
            restartMediaThread();
        }

        // A picked background image goes to the cropper with the screen's ratio fixed, written as
        // PNG at quality 80. For example, a 1080 x 1920 screen gives 9:16.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            Display mdisp = this.getWindowManager().getDefaultDisplay();
            Point mdispSize = new Point();
            mdisp.getSize(mdispSize);


            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setAspectRatio(mdispSize.x,mdispSize.y)
                    .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                    .setOutputCompressQuality(80)
                    .setFixAspectRatio(true)
                    .start(this);
            return;
        }

        // Crop result. The image is stored at full size through saveImageFromUri, the old
        // background file is deleted, and the new path is saved and shown.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUri();
                String path = saveImageFromUri(resultUri,true);
                // An empty path means the image could not be saved, so the old background stays.
                if(path.equals(""))
                    return;
                AppUtils.deleteMediaFile(conversation.getBackgroundImageUrl(),Message.MessageType.IMAGE);
                conversation.setBackgroundImageUrl(path);
                saveConversation();
                loadBackground();

            } else if (resultCode ==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Crop errors are printed and logged only.
                Exception error = result.getError();
                error.printStackTrace();
                Log.d("IMG",error.getMessage());
            }
        }

      // Picked image or video. The uri is resolved to a path and a MIME type, falling back to the
      // file extension when no type comes back.
      if(requestCode == ConversazioneActivity.REQUEST_PICK_IMAGE && resultCode == RESULT_OK)
      {
          try {


              Uri u = data.getData();
              Pair resolved = UriResolver.resolve(this, u);
              String uri = (String) resolved.first;
              String mime = (String) resolved.second;
              String duration = "";

              if (uri == null || uri.isEmpty())
                  Toast.makeText(this, "Error! Use another image picker and contact us!", Toast.LENGTH_SHORT).show();
              else {
                  if (mime == null || mime.isEmpty())
                      mime = getMimeType(uri);

                  // With no type at all, the empty uri leads to the error toast below.
                  if (mime == null || mime.isEmpty())
                      uri = "";
                  else {
                      // Images go to the photo editor when it is enabled. Otherwise they are
                      // decoded, downsampled for 800x800 and stored as a new file; a file that
                      // cannot be opened ends in the error toast below.
                      if (mime.startsWith("image")) {
                          if (preferences.getBoolean(PHOTO_EDITOR_KEY, false)) {

                              Intent intent = new Intent(ConversazioneActivity.this, PhotoEditorActivity.class);
                              intent.putExtra("photoPath", u.toString());
                              intent.putExtra("con", conversation.getUserPictureUrl());
                              startActivityForResult(intent, REQUEST_PHOTO_EDIT);
                              return;
                          }
                          uri = saveImageFromUri(u, false);
                          if (!uri.equals("")) {
                              sendMediaMessage(uri, "", Message.MessageType.IMAGE);
                              return;
                          }
                      } else if (mime.startsWith("video")) {
                          try {
                              // Video length as m:ss; for example, 125,000 ms gives "2:05". A file
                              // that MediaPlayer cannot open counts as an error.
                              MediaPlayer mPlayer = MediaPlayer.create(this, Uri.parse(uri));
                              int millis = mPlayer.getDuration();
                              mPlayer.release();

                              duration = String.format(Locale.getDefault(), "%d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                                      TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                          } catch (Exception e) {
                              uri = "";
                          }

                      } else {
                          // Anything that is neither image nor video is an error.
                          uri = "";
                      }
                  }
                  // Only videos reach the send here. Images either returned above or were set to
                  // "" here.
                  if (uri.equals(""))
                      Toast.makeText(this, R.string.generic_error, Toast.LENGTH_LONG).show();
                  else
                      sendMediaMessage(uri, duration, Message.MessageType.VIDEO);
              }
          }catch (Exception e)
          {
              Toast.makeText(this, "Error! Use another image picker and contact us!", Toast.LENGTH_SHORT).show();
              e.printStackTrace();

          }
      }

      // Edited photo result. The path comes back as "photoPath" and the caption as "MSg", which is
      // empty when absent.
      if(requestCode == ConversazioneActivity.REQUEST_PHOTO_EDIT && resultCode == RESULT_OK)
      {

         String uri = data.getStringExtra("photoPath");
         if(uri == null)
             return;
         String msg = data.getStringExtra("MSg");
          if(msg==null)
              msg ="";
          sendMediaMessage(uri, msg, Message.MessageType.IMAGE);
      }


      // Picked audio file. It must resolve to a path with an audio MIME type, and is then sent as
      // CUSTOM_AUDIO with its m:ss length.
      if(requestCode == ConversazioneActivity.REQUEST_PICK_AUDIO && resultCode == RESULT_OK)
      {
          Pair resolved = UriResolver.resolve(this, data.getData());

          if(resolved==null)
          {
              Toast.makeText(this, "Error 0x11! Use another image picker and contact us!", Toast.LENGTH_SHORT).show();
              return;
          }
          String uri = (String) resolved.first;
          String mime = (String) resolved.second;
          if(uri==null||uri.isEmpty())
              Toast.makeText(this, "Error 0x12! Use another image picker and contact us!", Toast.LENGTH_SHORT).show();
          else
          {
              if(mime==null|| mime.isEmpty())
                  mime = getMimeType(uri);

              if(mime==null|| mime.isEmpty() ||!mime.startsWith("audio")) {
                  Toast.makeText(this, "Error!", Toast.LENGTH_SHORT).show();
                  return;
              }

              String duration;
              try {
                  MediaPlayer mPlayer = MediaPlayer.create(this, Uri.parse(uri));
                  int millis = mPlayer.getDuration();
                  mPlayer.release();


                  duration = String.format(Locale.getDefault(), "%d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                          TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
              } catch (Exception e) {
                  e.printStackTrace();
                  Toast.makeText(this, "Error!!", Toast.LENGTH_SHORT).show();
                  return;
              }

              sendMediaMessage(uri, duration, Message.MessageType.CUSTOM_AUDIO);
          }

      }
    }


    //region Send Message Methods
    public void sendMessage(final int author) {
        // A one-time warning shown once the chat holds 90 or more messages. The flag is global,
        // not per chat.
        int mc = 90;
            if(messages.size()>=mc&&!preferences.getBoolean("too_much_msgs",false)) {
                preferences.edit().putBoolean("too_much_msgs", true).apply();
                new MaterialStyledDialog.Builder(this).setIcon(R.drawable.icona_launcher)
                        .setHeaderColor(R.color.warning_color)
                        .setTitle(getResources().getString(R.string.warning))
                        .setDescription(getResources().getString(R.string.too_much_msgs)).build().show();

                        }

    // Typed text becomes a TEXT message with ticks 1 in fakeMode and 2 otherwise, with any pending
    // reply attached.
    if(messageEditText.getText().toString().length()>0) {
            Message toSend = new Message(Message.MessageType.TEXT);
            toSend.setTicks(analyticsApp.fakeMode?1:2);

            toSend.setText(messageEditText.getText().toString());
            // The author is stored as 0 for me, 1 for the friend, or a member key in
            // groups.
            toSend.setAuthor(author);

            attachReply(toSend);

            // The message is added and drawn before saving; saveMessage then sets its id from the
            // insert.
            messages.add(toSend);
            refreshList();
            saveMessage(toSend);
            // Emptying the box also switches the bar back to the mic, through the text watcher.
            messageEditText.setText("");
        }else {

            //choose who we are


            DialogInterface.OnClickListener myListener = new DialogInterface.OnClickListener() {
                // With an empty box, the author choice leads to sendVoice with isAudio true, which
                // sends a new, empty AudioRecording as an audio message.
                @Override
                public void onClick(DialogInterface dialog, int choice) {
                    switch (choice) {
                        case DialogInterface.BUTTON_POSITIVE:
                            sendVoice(true,true);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            sendVoice(false,true);
                            break;
                    }
                }
            };
            // fakeMode picks "me" without asking.
            if(analyticsApp.fakeMode) {
                sendVoice(true,true);
            } else {
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(R.string.author)
                        .setPositiveButton(R.string.me, myListener)
                        .setNegativeButton(R.string.my_friend,myListener).show();
            }

        }
    }

    /**
     * For groups, the input bar is shown only when isReplyEnabled() is true, and otherwise the
     * can't-reply bar replaces it. Single chats are left unchanged.
     */
    public void updateCallBar() {
        if(!conversation.isGroup())
            return;

        if (!conversation.isReplyEnabled())
        {
            rootLayout.setVisibility(View.GONE);
            cantReplyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            rootLayout.setVisibility(View.VISIBLE);
            cantReplyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The reply link is the quoted message's id, which is its DB id. The reply bar is cleared,
     * so one pending reply applies to one sent message only.
     */
    public void attachReply(Message toSend) {

        // Without a pending reply, the message is sent unquoted.
        if(replyTarget == null)
            return;
        toSend.setQuotedId(replyTarget.getId());
        toSend.setQuoted(replyTarget);
        clearReply();
    }

    /**
     * For media, mediaPath holds the file link and text holds the duration or caption. In groups the
     * picked member's key is the author. In single chats "me" is the positive button (0) and "my
     * friend" the negative one (1). Preview mode always sends as "me".
     */
    public void sendMediaMessage(final String link, final String duration, Message.MessageType type) {

        // A flag-1 group with no members has no one to send as. The warning offers the info
        // screen, the picked file is deleted, and nothing is sent.
        if(conversation.isGroup()) {
            if(groupMembers.members.size()==0&&conversation.getGroupFlag()==1) {
                new MaterialStyledDialog.Builder(this)
                        .setIcon(R.drawable.icona_launcher)
                        .setHeaderColor(R.color.warning_color)
                        .setTitle(getResources().getString(R.string.warning))
                        .setDescription(getResources().getString(R.string.no_members))
                        .setPositiveText(getString(R.string.add_group_user)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction action) {
                                openContactInfo();
                            }
                        })
                        .build().show();
                AppUtils.deleteMediaFile(link,type);
                return;
            }
            final Message.MessageType mediaType = type;
            final String mediaLink = link;
            final String mediaDuration = duration;
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.who);
            // The member list doubles as the sender picker. which is a list index and is turned
            // into a member key below.
            GroupUsersAdapter adapter = new GroupUsersAdapter(getApplicationContext(), groupMembers.members, getFragmentManager(), false,true ,this , analyticsApp, conversation.getGroupFlag(), contacts ,preferences);
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int memberKey = groupMembers.members.keyAt(which);

                      Message toSend = new Message(mediaType);
                      toSend.setText(mediaDuration);
                      toSend.setMediaPath(mediaLink);
                      toSend.setAuthor(memberKey);

                      toSend.setTicks(2);
                      attachReply(toSend);
                      messages.add(toSend);
                      refreshList();
                      saveMessage(toSend);
                      restartMediaThread();
                      dialog.dismiss();
                }
            });
            builder.show();
            return;
        }

        DialogInterface.OnClickListener myListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int choice) {
                Message toSend;
                // Any other button sends nothing.
                switch (choice) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        toSend = new Message(type);
                        toSend.setText(duration);	// time
                        toSend.setMediaPath(link);	//contenuto
                        toSend.setAuthor(1);
                        break;

                    case DialogInterface.BUTTON_POSITIVE:
                        toSend = new Message(type);
                        toSend.setText(duration); // time
                        toSend.setMediaPath(link);	//contenuto

                        toSend.setAuthor(0);
                        break;
                    default:
                        return;
                }

                toSend.setTicks(2);
                attachReply(toSend);
                messages.add(toSend);

                refreshList();
                saveMessage(toSend);
                restartMediaThread();
            }
        };

        // The author dialog cannot be cancelled, so it closes only through one of its two buttons.
        if (!analyticsApp.fakeMode) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.author);

            builder.setPositiveButton(R.string.me, myListener).setNegativeButton(R.string.my_friend,
                    myListener).show();
        }else
        {
            Message toSend = new Message(type);
            toSend.setText(duration);
            toSend.setMediaPath(link);
            toSend.setAuthor(0);

            toSend.setTicks(2);
            attachReply(toSend);
            messages.add(toSend);
            refreshList();
            saveMessage(toSend);
            restartMediaThread();
        }
    }

    /**
     * Runs only in fakeMode. The flag stops a running scan at its next message and join waits for
     * it; the old thread object is then wrapped as the Runnable of a new thread, so the same run()
     * body scans again. join blocks the UI thread until the scan stops.
     */
    public void restartMediaThread() {
        if(!analyticsApp.fakeMode)
            return;

        try {
            mediaStopRequested = true;
            mediaThread.join();
            // A finished Thread cannot be started again, hence the new one.
            mediaThread= new Thread(mediaThread);
            mediaThread.start();

        }
        catch (Exception e)
        {
            Log.d("mediaThread","Crash log");

        }

    }
    /**
     * The sticky conversation id posted in onResume is removed here, and this screen stops
     * receiving events, so scheduled messages arrive only while the chat is in front.
     */
    @Override
    public void onPause()
    {
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(Integer.class);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onPause();
    }

	@Override
    protected void onResume() {
		// Posted as a sticky event, so the id of the open chat stays available while the chat is
		// shown.
		org.greenrobot.eventbus.EventBus.getDefault().postSticky(conversation.id);

        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        super.onResume();
	}

    public void startCall(){
        openCall(false);
    }
    void startVideoCall()
    {
        openCall(true);
    }
    /**
     * Opens the call screen with the conversation; "videocall" tells it which kind of call to
     * show.
     */
    public void openCall(boolean videoCall)
    {
        Intent intent = new Intent(ConversazioneActivity.this, ChiamataActivity.class);
        intent.putExtra("con",conversation);
        intent.putExtra("videocall",videoCall);
        startActivity(intent);
    }

    /**
     * Shows the shared permission dialog for the storage permission that was denied.
     */
    void onStoragePermissionDenied() {
        MainActivity.showPermissionDialog(this, "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Same dialog, for the record-audio permission.
     */
    void onRecordAudioPermissionDenied() {
        MainActivity.showPermissionDialog(this, "android.permission.RECORD_AUDIO");
    }

    /**
     * Same dialog, for the camera permission.
     */
    void onCameraPermissionDenied() {
        MainActivity.showPermissionDialog(this, "android.permission.CAMERA");
    }
    //endregion

    ImageView emojiToggle;
    /**
     * The icon is chosen from the state before the toggle: an open popup is about to close, so the
     * smiley returns. After layout, the list jumps to its last row.
     */
    public void toggleEmojiKeyboard(View v) {
        // Toggle emoji popup
               emojiToggle.setImageResource(emojiPopup.isShowing() ? R.drawable.smiley : R.drawable.keyboard);
               emojiPopup.toggle();

                messagesList.post(new Runnable() {
                    @Override
                    public void run() {
                        messagesList.setSelection(messageAdapter.getCount() - 1);
                    }
                });
    }

    /**
     * Attach menu: the same submenu as the overflow, themed and with icons forced on. Taps go
     * through onOptionsItemSelected, so both menus behave the same.
     */
    private void showAttachMenu(View view)
    {

        Context wrapper = new ContextThemeWrapper(this, R.style.AppTheme);

        PopupMenu popup = new PopupMenu(wrapper, view);

        boolean dots = preferences.getBoolean(SHOW_DOTS_KEY, true);
       forcePopupIcons(popup);
        popup.getMenuInflater().inflate(R.menu.conversazione_submenu, popup.getMenu());
        setMenuChecks(popup.getMenu(), dots);

        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onOptionsItemSelected(item);
                return true;
            }
        });
    }


    /**
     * Reads PopupMenu's private "mPopup" helper by reflection and calls its
     * setForceShowIcon(true). If the field or method is not found, or a call fails, the error is
     * printed and the menu keeps its default look.
     */
    public static void forcePopupIcons(PopupMenu popupMenu) {
        // Show icons
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Inflates the shared submenu into the item's submenu and sets its checks.
     */
    private void inflateSubmenu(Menu menu, int menuItemId, boolean dots) {
        MenuItem dotsMenuItem = menu.findItem(menuItemId);
        getMenuInflater().inflate(R.menu.conversazione_submenu, dotsMenuItem.getSubMenu());
        setMenuChecks(dotsMenuItem.getSubMenu(), dots);
    }

    /**
     * The checks mirror the stored toggles. Flag-1 groups hide the contact-info item.
     */
    private void setMenuChecks(Menu menu, boolean dots) {
        menu.findItem(R.id.showDotsSettings).setChecked(dots);
        menu.findItem(R.id.enableAudioSettings).setChecked(audioEnabled);
        menu.findItem(R.id.enablePhotoEditorSettings).setChecked(preferences.getBoolean(PHOTO_EDITOR_KEY, false));

        if(conversation.getGroupFlag() == 1) {
            menu.findItem(R.id.showContactInfo).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.editContactInfo) {
            openContactInfo();
            return true;
        }
        else if (id == R.id.showContactInfo) {
            openProfile();
            return true;
        }
        else if (id == R.id.editBackground) {
            ConversazionePermissions.requestCropPicker(ConversazioneActivity.this, ConversazioneActivity.REQUEST_BACKGROUND);
            return true;
        }
        else if (id == R.id.restoreBackground) {

            // A null path makes loadBackground show the default.
            conversation.setBackgroundImageUrl(null);
            saveConversation();
            loadBackground();
            return true;
        }
        else if (id == R.id.editChat) {
            // The reorder screen receives the current list. Its result comes back under
            // REQUEST_EDIT_CHAT.
            conversation.setMessages(messages);
            startActivityForResult(new Intent(this, EditChatActivity.class).putExtra("con", conversation), REQUEST_EDIT_CHAT);
            return true;
        }
        else if (id == R.id.showDotsSettings) {
            // Toggle items store the inverse of their check. invalidateOptionsMenu then redraws
            // them from the stored values.
            preferences.edit().putBoolean(SHOW_DOTS_KEY, !item.isChecked()).apply();
            invalidateOptionsMenu();
        }
        else if (id == R.id.enableAudioSettings) {
            preferences.edit().putBoolean(AUDIO_ENABLED_KEY, !item.isChecked()).apply();
            // Applied at once, so the next touch on the send button follows the new setting.
            audioEnabled = !item.isChecked();
            invalidateOptionsMenu();
        }
        else if (id == R.id.enablePhotoEditorSettings) {
            preferences.edit().putBoolean(PHOTO_EDITOR_KEY, !item.isChecked()).apply();

            invalidateOptionsMenu();
        }
        else if (id == R.id.addDateLabel) {
            // A date divider is an OTHER row with author -1 and the default label. Such rows
            // cannot be selected and are skipped by the text export.
            Message dateLabel = new Message(Message.MessageType.OTHER);
            dateLabel.setTicks(0);
            dateLabel.setText(getString(R.string.default_date_divider));
            dateLabel.setAuthor(-1);

            messages.add(dateLabel);
            refreshList();



            saveMessage(dateLabel);
        } else if (id == R.id.settingsMenu) {
            // Opens settings and closes this chat through onBackPressed, which still returns the
            // conversation.
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            onBackPressed();
        }
        else if(id== R.id.menu_conv_vcall) {
            // Video calls go through the camera permission first.
            ConversazionePermissions.requestCameraAccess(this);
        }
        else if(id== R.id.menu_conv_call) {
            startCall();
        }else if(id== R.id.exportScreenshot) {
                ConversazionePermissions.requestScreenshotExport(this);
        }else if(id== R.id.exportTxt) {
            ConversazionePermissions.requestTxtExport( this);
        }else if(id== R.id.setUnreadCount) {
                // Unread-count editor. Text that is not a number, or a negative number, saves 0.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle(R.string.set_unread_count);
                final EditText input = new EditText(this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setRawInputType(Configuration.KEYBOARD_12KEY);
                input.setText(""+conversation.getUnreadCount());
                builder.setView(input);

                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        int c = 0;
                        try {
                            c = Integer.parseInt(input.getText().toString());
                        }catch (Exception e)
                        {
                        }
                        if(c<0)
                            c=0;
                        conversation.setUnreadCount(c);
                        saveConversation();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.show();

        }else if(id== R.id.addAudioFile) {
            ConversazionePermissions.requestAudioPicker(this, REQUEST_PICK_AUDIO);
        }else if(id == R.id.addShortcut)
        {
            // A chat with an empty name gets no shortcut.
            if(conversation.getFriendName().length()<=0)
                return true;
            // The shortcut opens MainActivity in fake mode, with this chat's id under "con_pos".
            Intent shortcutIntent = new Intent(this, f.industries.fakemessages.MainActivity.class);
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            shortcutIntent.putExtra("fake_mode",true);
            shortcutIntent.putExtra("con_pos",conversation.id);
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


            // A chat without a picture takes the default avatar, as its row in the list does.
            IconItem iconItem = conversation.getUserPictureUrl() == null || conversation.getUserPictureUrl().isEmpty()
                    ? new IconItem(R.drawable.avatar) : new IconItem(conversation.getUserPictureUrl());
            iconItem.circular=true;


            // API 19 and up go through the permission helper; older versions build the shortcut at
            // once.
            if (Build.VERSION.SDK_INT >= 19)
                ConversazionePermissions.requestShortcutInstall(this, iconItem, shortcutIntent);
            else
                new CreateShortcutTask(this, this, conversation.getFriendName(), iconItem, shortcutIntent).execute(new Void[0]);

        }
        // Every branch without its own return ends here, including the toggles.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks any app that can view plain text to open the export by its file uri.
     */
    private void openTextFile(File f) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.fromFile(f), "text/plain");
        startActivity(intent);

    }

    /**
     * Same as openTextFile, for the screenshot as an image.
     */
    private void openImageFile(File f) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);

        intent.setDataAndType(Uri.fromFile(f), "image/*");
        startActivity(intent);

    }

    //region audio
    public float dpToPixels(int dp) {
        // Converts dp to pixels by display density; at density 2, 4 dp is 8 px.
        return TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                        .getDisplayMetrics());
    }

    /**
     * Only rounds up, with no density factor: 80.0F gives 80 and 30.2F gives 31.
     */
    public static int dp(float value) {
        return (int) Math.ceil(1.0F * value);
    }

    //region audio recording
    private void startRecording() {
        // The label timer's first tick comes after 1 s. The recording file is named after the
        // start time in the yyyy-MM-dd_HH.mm.ss pattern.
        recordStartTime = SystemClock.uptimeMillis();
        uptimeTimer = new Timer();
        RecordingTimerTask update = new RecordingTimerTask();
        uptimeTimer.schedule(update, 1000,1000);

        vibrate();

        if(audioRecorder ==null)
            return;

        String timeStamp = DateFormat.format("yyyy-MM-dd_HH.mm.ss", new Date()).toString();
        audioRecorder.setFileName(timeStamp);
        audioRecorder.start();
    }

    private AudioRecording stopRecording(boolean cancelled) {

        // Stops the recorder first. A false result also covers a label that still reads "00:00".
        boolean isRecording = resetRecordingTimer();

        // The recording is dropped and its file deleted when it is under 700 ms, cancelled, or not
        // recording. A release at 900 ms is dropped too, because the first label tick comes at 1
        // s.
        if (SystemClock.uptimeMillis() - recordStartTime < 700 || cancelled || !isRecording) {
            File file = new File(audioRecorder.getFilePath());
            if (file.exists())
                file.delete();
            return null;
        }

        // Length as mm:ss from the last tick's recordTotal; for example, 12,000 ms gives "00:12".
        String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(recordTotal) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(recordTotal)), TimeUnit.MILLISECONDS.toSeconds(recordTotal) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(recordTotal)));
        AudioRecording audioRecording = new AudioRecording();
        audioRecording.path = audioRecorder.getFilePath();
        audioRecording.time = time;
        return audioRecording;
    }

    /**
     * Vibrates for 200 ms. Errors are only printed.
     */
    private void vibrate() {
        try {
            Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the recorder and the label timer. A label that still reads "00:00" returns false at
     * once, without the reset or the second vibration. Otherwise it resets the label, vibrates,
     * and returns whether the recorder was recording.
     */
    private boolean resetRecordingTimer() {
        boolean isRecording = false;
        if (audioRecorder != null) {
            isRecording = audioRecorder.stop();
        }
        if (uptimeTimer != null) {
            uptimeTimer.cancel();
        }
        if(audioLengthText.getText().toString().equals("00:00"))
            return false;

        audioLengthText.setText("00:00");

        vibrate();

        return isRecording;
    }

    /**
     * Grows the send button to twice its size around its centre in 100 ms and keeps it there. It
     * fades the input out in 60 ms, then swaps in the record view if recording is still on.
     */
    private void hideInputView(final boolean animated) {

        Animation shrinkAnim =
                new ScaleAnimation(1, 2,
                        1, 2,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnim.setFillAfter(true);
        shrinkAnim.setDuration(100);

        sendButton.startAnimation(shrinkAnim);

        inputLayout.animate().setDuration(60).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (recordingActive) {
                    inputLayout.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.VISIBLE);
                    if (animated) {
                        showRecordingView();
                    }
                }
            }
        });
        // Without the animated flag, the mic starts blinking at once.
        if (!animated) {

            micIcon.setAlpha(1.0f);
            fadeMicIcon(false);
        }
    }

    /**
     * Blinks the mic: alpha goes to 1 or 0 over 600 ms and flips each time, for as long as
     * recordingActive stays true.
     */
    private void fadeMicIcon(final boolean first) {
        micIcon.animate().setDuration(600).alpha(first ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (recordingActive) {
                    fadeMicIcon(!first);
                }
            }
        });
    }

    /**
     * Brings the input view back, hides the record view, and shrinks the send button from twice
     * its size back to normal in 100 ms.
     */
    private void showRecordingView() {
        inputLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        inputLayout.animate().setDuration(60).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });

        Animation shrinkAnim =
                new ScaleAnimation(2, 1,
                        2, 1,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnim.setFillAfter(true);
        shrinkAnim.setDuration(100);

        sendButton.startAnimation(shrinkAnim);

    }
    //endregion
    //region Audio Send

    public void sendVoice(boolean asMe, boolean isAudio) {
        sendRecording(asMe, isAudio, isAudio?new AudioRecording(): null);
    }

/**
 * The recording's time goes into text, its file path into mediaPath and the author into author. The
 * input box is cleared afterwards.
 */
private void sendAudioMessage(int author, AudioRecording message) {
    Message toSend = new Message(Message.MessageType.AUDIO);
    toSend.setTicks(2);
    toSend.setText(message.time);
    toSend.setAuthor(author);
    attachReply(toSend);
    toSend.type = Message.MessageType.AUDIO;
    toSend.setMediaPath(message.path);
    messages.add(toSend);

    refreshList();
    saveMessage(toSend);
    messageEditText.setText("");
}

    public void sendRecording(boolean asMe, final boolean isAudio, final AudioRecording record) {


        // A per-chat warning at 100 messages, shown once and keyed by the chat id; for example, id
        // 7 uses "tmms7".
        int mc = 100;
        if(messages.size()>=mc&&!preferences.getBoolean("tmms"+conversation.id,false)) {
            preferences.edit().putBoolean("tmms" + conversation.id, true).apply();
            new MaterialStyledDialog.Builder(this).setIcon(R.drawable.icona_launcher)
                    .setHeaderColor(R.color.warning_color)
                    .setTitle(getResources().getString(R.string.warning))
                    .setDescription(getResources().getString(R.string.too_much_msgs)).build().show();

        }

        // A group message not from me needs a member. With no members, the add-member warning
        // shows; otherwise the picked member's key is the author.
        if(conversation.isGroup() && !asMe) {
            if(groupMembers.members.size()==0) {
                new MaterialStyledDialog.Builder(this).setIcon(R.drawable.icona_launcher)
                        .setHeaderColor(R.color.warning_color)
                        .setTitle(getResources().getString(R.string.warning))
                        .setDescription(getResources().getString(R.string.no_members))
                        .setPositiveText(getString(R.string.add_group_user)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction action) {
                                openContactInfo();
                            }
                        })
                        .build().show();
                return;
            }
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.who);
            builder.setAdapter(new GroupUsersAdapter(getApplicationContext(), groupMembers.members, getFragmentManager(), false, false, this, null, conversation.getGroupFlag(), contacts, preferences), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int memberKey = groupMembers.members.keyAt(which);
                    if(isAudio)
                        sendAudioMessage(memberKey, record);
                    else
                        sendMessage(memberKey);

                    dialog.dismiss();
                }
            });
            builder.show();
            return;
        }
        // The remaining cases: me as author 0 and the friend as author 1, for audio and text
        // alike.
        if(asMe && isAudio) {
            sendAudioMessage(0, record);
            return;
        }
        if(asMe && !isAudio) {
            sendMessage(0);
            return;
        }
        if(!asMe && isAudio) {
            sendAudioMessage(1, record);
            return;
        }
        sendMessage(1);
    }

    /**
     * Plays the audio of the message at this adapter position. A null message plays nothing.
     */
    public void setAudioPath(int position) {
        Message message = messageAdapter.getMessage(position);
        if (message == null)
            return;
        audioRecorder.play(position,message.getMediaPath());
    }
//endregion



    private void updateAudioProgress(int position, boolean play, int time) {
        // The row's child index adds one for the header and subtracts the first visible position;
        // message 5 with first visible position 3 is child 3. Off-screen rows have no view and are
        // skipped.
        playingPosition = position;
        if (!play)
            playedProgress = 0;
        View view = messagesList.getChildAt(playingPosition + 1 - messagesList.getFirstVisiblePosition());
        if (view == null)
            return;
        try {
            AppCompatSeekBar seekBar = (AppCompatSeekBar) view.findViewById(R.id.audioSeekBar);
            // setProgress with an animate flag exists only from API 24.
            if (Build.VERSION.SDK_INT >= 24)
                seekBar.setProgress(time, false);
            else
                seekBar.setProgress(time);

            // Read here for AudioProgressTask's stop check.
            audioMax = seekBar.getMax();
            ImageView playButton = (ImageView) view.findViewById(R.id.btnPlayAudio);
                playButton.setImageDrawable(play ? android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.pause_audio) : android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.play_audio));

        }catch (Exception e)
        {

        }
    }
//endregion



    //region DeleteMsg
    public void clearRepliesTo(int id) {
    // A quoted id of 0 means no quoted message.
    for (Message msg : messages)
        if (msg.getQuotedId() == id) {
            msg.setQuotedId(0);
            msg.setQuoted(null);
        }
    }

    /**
     * Deletes the message's DB row and DB reply links in one transaction.
     */
    public void deleteMessage(Message msg) {
        this.deleteFromDatabase(msg.getId());
    }

    /**
     * One transaction for all the rows. Each delete also clears the DB reply links that point at
     * that message.
     */
    public void deleteMessages(ArrayList<Message> toRemove) {
        if(database==null) {
            Toast.makeText(this,"Error!",Toast.LENGTH_SHORT).show();
            return;
        }

        database.getWritableDatabase().beginTransaction();

        for(Message msg:toRemove) {
            database.deleteMessage(msg.getId());
            database.clearReplyTo(msg.getId());
        }

        database.getWritableDatabase().setTransactionSuccessful();
        database.getWritableDatabase().endTransaction();
        }

    public void deleteFromDatabase(int id) {

        if(database==null) {
            Toast.makeText(this,"Error!",Toast.LENGTH_SHORT).show();
            return;
        }

        database.getWritableDatabase().beginTransaction();


        database.deleteMessage(id);
        database.clearReplyTo(id);

        database.getWritableDatabase().setTransactionSuccessful();
        database.getWritableDatabase().endTransaction();
    }

    public void saveMessage(Message msg) {
        // Without a helper, a toast shows and nothing is stored.
        if(database==null) {
            Toast.makeText(this,"Error!",Toast.LENGTH_SHORT).show();
            return; }

        database.getWritableDatabase().beginTransaction();

        // The insert id becomes the message id. Replies and the media index use that value as
        // the message's id, and it is only set once the message is saved.
        msg.setId((int) database.insertMessage(conversation.id.intValue(), msg));

        database.getWritableDatabase().setTransactionSuccessful();
        database.getWritableDatabase().endTransaction();
    }
    /**
     * Writes the text, 24-hour time, author, ticks, starred, deleted and quoted id to the row with
     * the message's id.
     */
    public void updateMessage(Message msg) {
        if(database==null) {
            Toast.makeText(this,"Error!",Toast.LENGTH_SHORT).show();
            return;
        }

        database.getWritableDatabase().beginTransaction();

        database.updateMessage(msg.getId(),conversation.id.intValue(), msg.getText(), msg.getFormattedTime(true), msg.getAuthor(),msg.getTicks(),msg.isStarred(),msg.isDeleted(),msg.getQuotedId());

        database.getWritableDatabase().setTransactionSuccessful();
        database.getWritableDatabase().endTransaction();
    }
    /**
     * Stores the conversation's own fields through the conversation helper, or shows an error
     * toast when there is none.
     */
    public void saveConversation()
    {
        if(contactsManager!=null)
            contactsManager.updateConversation(conversation);
        else
            Toast.makeText(this,R.string.generic_error,Toast.LENGTH_LONG).show();
    }

    //endregion



    public void noop() {
    }

    /**
     * Copies the window's drawing cache to a bitmap and writes it as JPEG at quality 100 into the
     * export folder, under a name taken from the time. It then shows the path and opens the image.
     */
    public void exportScreenshot() {
        String extStorageDirectory;
        View v;
        String timeStamp = DateFormat.format("yyyy-MM-dd_HH.mm.ss", new Date()).toString();
        try {
            extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/FakeConversationExported/" + timeStamp+".jpg";

             v = getWindow().getDecorView().getRootView();
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            File folder = new File(Environment.getExternalStorageDirectory(), "FakeConversationExported");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File f = new File(extStorageDirectory);
            FileOutputStream fOut = new FileOutputStream(f);


            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,fOut);
            fOut.flush();
            fOut.close();
            Toast.makeText(ConversazioneActivity.this, "Screenshot: " + extStorageDirectory,
                    Toast.LENGTH_LONG).show();
            openImageFile(f);

        } catch (Throwable e) {
            // Failures are only printed.
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reads the whole stream into memory, decodes only the bounds, picks a sample size for the
     * requested box, then decodes the image. Returns null on any exception.
     */
    public Bitmap decodeSampledStream(InputStream stream, int reqWidth, int reqHeight)
    {
        byte []byteArray = new byte[0];
        byte[] temp = new byte[1024];
        int total = 0;
        try {
            int readBytes;

            while ( (readBytes = stream.read(temp)) > -1 ) {
                if(readBytes == 0)
                    continue;

                //If the array does not have enough size, create a bigger one
                if(byteArray.length < total + readBytes){
                    // The buffer grows to twice the needed size. An empty buffer plus 1024 bytes
                    // gives 2048; 2048 plus another 1024 gives 6144.
                    byte []newByteArray = new byte[(total + readBytes)*2];
                    System.arraycopy(byteArray, 0, newByteArray, 0, total);
                    byteArray = newByteArray;
                }

                System.arraycopy(temp, 0, byteArray, total, readBytes);
                total += readBytes;
            }

            // Decode bounds of input image
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(byteArray, 0, total, options);


            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            options.inPurgeable = true;
            options.inInputShareable = true;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeByteArray(byteArray, 0, total, options);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Returns 1 when the image already fits; otherwise the smaller rounded ratio. For example,
     * 1600 x 2400 for an 800 x 800 box gives ratios 2 and 3, so 2, which yields 800 x 1200.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }

        final int heightRatio = Math.round((float) height / reqHeight);
        final int widthRatio = Math.round((float) width / reqWidth);

        // The smaller ratio keeps both sides at least as large as requested
        return heightRatio < widthRatio ? heightRatio : widthRatio;
    }

    /**
     * MIME type by extension; for example, "clip.MP4" gives "mp4" and then "video/mp4". Returns
     * null when the extension is unknown.
     */
    public static String getMimeType(String path) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path));
    }

    /**
     * The lower-cased text after the last dot. A name with no dot, or with only a leading dot,
     * gives "".
     */
    public static String getFileExtension(String path) {
        String extension;
        int i = path.lastIndexOf('.');
        if (i > 0)
            extension = path.substring(i + 1).toLowerCase(Locale.getDefault());
        else
            extension = "";
        return extension;
    }


    /**
     * Chooser for picking media. Camera intents are added for non-audio picks when no explicit
     * camera permission is needed. The gallery uses GET_CONTENT and falls back to PICK when
     * nothing handles it. The last intent becomes the chooser target and the rest become initial
     * intents; with none, the target is an empty Intent.
     */
    public static Intent createPickIntent(Context context, CharSequence title, boolean includeDocuments, boolean includeCamera, boolean onlyAudioList) {
        List<Intent> allIntents = new ArrayList<>();
        PackageManager pm = context.getPackageManager();

            if (!CropImage.isExplicitCameraPermissionRequired(context) && includeCamera && !onlyAudioList) {
                allIntents.addAll(CropImage.getCameraIntents(context, pm));
            }
        List<Intent> galleryIntents = queryPickIntents(pm, Intent.ACTION_GET_CONTENT, includeDocuments,onlyAudioList);
        if (galleryIntents.size() == 0) {
            galleryIntents = queryPickIntents(
                    pm, Intent.ACTION_PICK, includeDocuments,onlyAudioList);
        }
        allIntents.addAll(galleryIntents);

        Intent target;
        if (allIntents.isEmpty()) {
            target = new Intent();
        } else {
            target = allIntents.get(allIntents.size() - 1);
            allIntents.remove(allIntents.size() - 1);
        }

        Intent chooserIntent = Intent.createChooser(target, title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));

        return chooserIntent;
    }

    /**
     * Builds one explicit intent per activity that handles the action with an image/video type or
     * an audio type. When documents are excluded, the documents UI entry is removed, and the loop
     * stops right after that removal.
     */
    public static List<Intent> queryPickIntents(PackageManager packageManager, String action, boolean includeDocuments, boolean onlyAudio) {
        List<Intent> intents = new ArrayList<>();

        Intent intent = action == Intent.ACTION_GET_CONTENT ? new Intent(action) : new Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(!onlyAudio ? "image/*,video/*" : "audio/*");
        for (ResolveInfo res : packageManager.queryIntentActivities(intent, 0)) {
            Intent finalIntent = new Intent(intent);
            finalIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            finalIntent.setPackage(res.activityInfo.packageName);
            intents.add(finalIntent);
        }

        if (!includeDocuments) {
            for (Intent documentsIntent : intents) {
                if (documentsIntent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                    intents.remove(documentsIntent);
                    break;
                }
            }
        }
        return intents;
    }

    /**
     * direct decodes at full resolution, as for crop results. Otherwise the image is downsampled
     * for 800x800. It is rotated by the stored orientation and written to the images dir under a
     * name taken from the time of saving, which a restart does not repeat. It returns "" when a
     * file cannot be opened, read or written, and other exceptions reach the caller.
     */
    public String saveImageFromUri(Uri selectedImageUri, boolean direct) {
        // Asks for garbage collection before decoding a possibly large image.
        try {
            System.gc();
        } catch (Exception e) {

        }
        try {
            Display mdisp = getWindowManager().getDefaultDisplay();
            Point mdispSize = new Point();
            mdisp.getSize(mdispSize);

            Bitmap scaledBitmap;
            InputStream input = getContentResolver().openInputStream(selectedImageUri);
            if (direct)
                scaledBitmap = BitmapFactory.decodeStream(input);
            else
                scaledBitmap = decodeSampledStream(input, 800, 800);
            input.close();

            // Rotates by the image's stored orientation; for example, 90 turns the bitmap a
            // quarter turn.
            int imageOrientation = ConversazioneInfoActivity.getImageOrientation(getApplicationContext(), selectedImageUri);
            if (imageOrientation > 0) {

                Matrix matrix;
                matrix = new Matrix();
                matrix.postRotate(imageOrientation);
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            }

            // The bitmap is compressed as JPEG at quality 80 into the app's images directory.
            String imagePath = AppUtils.getImagesDir(this).getAbsolutePath() + "/img_" + System.currentTimeMillis() + ".png";

            FileOutputStream out = new FileOutputStream(imagePath);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return imagePath;

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
