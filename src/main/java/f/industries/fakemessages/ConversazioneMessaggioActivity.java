/*
 * Edits a single chat message in a form and shows a one-row live preview of it. onCreate reads the
 * conversation, the message and its list position from the launching intent and the conversation
 * list from the EventBus sticky event, fills every control from the message and, for groups, adds
 * one author button per member. Each control change runs fillMessage on messages.get(0), which is
 * the same object as message, then refreshes the preview adapter. Save returns the filled message
 * with its position, while delete returns only the position.
 */
package f.industries.fakemessages;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.analytics.Tracker;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import org.greenrobot.eventbus.EventBus;

import f.industries.fakemessages.Utils.LengthPicker.LengthPicker;
import f.industries.fakemessages.Utils.LengthPicker.LengthPickerDialog;
import f.industries.fakemessages.Utils.SettingsSwitch;
import f.industries.fakemessages.Utils.WrapContentListView;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.adapter.MessageAdapter;
import f.industries.fakemessages.group.ChatSession;
import f.industries.fakemessages.group.GroupEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ConversazioneMessaggioActivity extends AppCompatActivity {

    ViewGroup rootView;
    EmojiEditText messageEditText;
    TextView timeText;
    RadioGroup authorGroup, statusGroup;
    CardView extraSettingsCard;
    Button changeTimeButton;
    SettingsSwitch starredSwitch, deletedSwitch;
    ImageView emojiButton;
    EmojiPopup emojiPopup;
    RelativeLayout lengthLayout;
    TextView messageLengthText;
    Button changeLengthButton;
    Conversation conversation;
    Message message;
    /**
     * Index of the message in the caller's list, read from con_pos with 0 as the default; it is
     * sent back unchanged on both save and delete.
     */
    int messagePosition;
    GroupDbHelper groupManager;
    ChatSession groupMembers;
    SharedPreferences prefs;
    Tracker mTracker;
    boolean is24Hour;
    WrapContentListView previewList;
    MessageAdapter adapter;
    /**
     * One-element list holding message itself, so changes made through fillMessage show in the
     * preview once notifyDataSetChanged runs.
     */
    ArrayList<Message> messages;
    ArrayList<Conversation> conversations;

    /**
     * Message time in the form produced by getFormattedTime(true) or by the picker as zero-padded
     * "HH:mm"; fillMessage stores it in the message and the time picker parses it back into hour
     * and minute.
     */
    private String time = "";

    /**
     * Copies the form into message, returns it under con with its position under con_pos as
     * RESULT_OK, then closes.
     */
    private void saveAndFinish() {
        fillMessage(message);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("con", message);
        returnIntent.putExtra("con_pos", messagePosition);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Writes text, time, author and ticks from the form into msg; starred and deleted are not
     * handled here but set by their switches. Callers pass message or messages.get(0), which are
     * the same object.
     */
    private void fillMessage(Message msg) {
        // An empty box leaves the stored text alone unless the message is an image; for audio the
        // box holds the length written by the length picker.
        if (messageEditText.getText().toString().length() > 0 || message.type == Message.MessageType.IMAGE)
            msg.setText(messageEditText.getText().toString());
        //get time
        msg.setTime(time);

        // The author: 0 is me, 1 is the friend in a one-to-one chat, and in a group
        // it is the checked radio id, which equals the group entry id. A negative value marks a
        // system message and is never rewritten.
        if (msg.getAuthor() >= 0) {
            if (authorGroup.getCheckedRadioButtonId() == R.id.rdMe)
                msg.setAuthor(0);
            else {
                // Group radio buttons get their ids from the group entries, so the checked id can
                // be stored as the author directly. An author whose entry has left the group has
                // no button, so none is checked and the author stays.
                if (!conversation.isGroup())
                    msg.setAuthor(1);
                else if (authorGroup.getCheckedRadioButtonId() != View.NO_ID)
                    msg.setAuthor(authorGroup.getCheckedRadioButtonId());
            }
        }
        //set ticks
        if (statusGroup.getCheckedRadioButtonId() == R.id.rdV1G)
            msg.setTicks(0);
        else if (statusGroup.getCheckedRadioButtonId() == R.id.rdV2G)
            msg.setTicks(1);
        else if (statusGroup.getCheckedRadioButtonId() == R.id.rdV2B)
            msg.setTicks(2);
        else
            msg.setTicks(-1);
    }

    /**
     * Asks for confirmation; yes returns RESULT_OK with only con_pos and no con extra, which is
     * how the result differs from a save, and no just closes the dialog so editing continues.
     */
    private void confirmDelete() {
        new MaterialStyledDialog.Builder(this)
                .setIcon(R.drawable.warning_icon)
                .setHeaderColor(R.color.warning_color)
                .setTitle(getResources().getString(R.string.warning))
                .setDescription(getResources().getString(R.string.sure_to_delete))
                .setCancelable(true)
                .setPositiveText(getResources().getString(android.R.string.yes)).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        dialog.dismiss();
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("con_pos", messagePosition);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                })
                .setNegativeText(getResources().getString(android.R.string.no)).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onBackPressed() {
        // While emojiPopup.isShowing() is true, back only calls dismiss() and the activity stays open.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return;
        }
        // No result is set on this path, so the form changes are not returned.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversazione_messaggio);
        getSupportActionBar().setTitle(getResources().getString(R.string.edit_message));

        prefs = getSharedPreferences("PREF", MODE_PRIVATE);

        // Display and the time picker follow the device's 12/24-hour setting, while the time field
        // keeps the form from getFormattedTime(true).
        is24Hour = DateFormat.is24HourFormat(this);

        // If the application object is not an AnalyticsApplication the cast throws, the exception
        // is swallowed and mTracker stays null.
        try {
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            mTracker = application.getDefaultTracker();
        } catch (Exception e) {
        }

        rootView = (ViewGroup) findViewById(R.id.root_view_conv_msg);
        messageEditText = (EmojiEditText) findViewById(R.id.txtEditMsg);
        timeText = (TextView) findViewById(R.id.txtEditTime);
        authorGroup = (RadioGroup) findViewById(R.id.rdgAutore);
        extraSettingsCard = (CardView) findViewById(R.id.cardExtraSettings);
        statusGroup = (RadioGroup) findViewById(R.id.rdgStato);
        changeTimeButton = (Button) findViewById(R.id.btnChangeTime);
        starredSwitch = (SettingsSwitch) findViewById(R.id.switchStarred);
        deletedSwitch = (SettingsSwitch) findViewById(R.id.switchDeleted);
        emojiButton = (ImageView) findViewById(R.id.btnEmoji);
        // The popup attaches to rootView and types into messageEditText; the emoji button toggles
        // it, and back and onStop close it.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView).build(messageEditText);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiPopup.toggle();
            }
        });
        lengthLayout = (RelativeLayout) findViewById(R.id.layoutLength);
        messageLengthText = (TextView) findViewById(R.id.txtEditMsgLength);
        changeLengthButton = (Button) findViewById(R.id.btnChangeMsgLength);

        // Emoji are drawn 30% larger than the text: a 40 px text size gives (int)(40 * 1.3) = 52
        // px.
        messageEditText.setEmojiSize((int) (messageEditText.getTextSize() * 1.3));
        conversation = (Conversation) getIntent().getSerializableExtra("con");

        message = (Message) getIntent().getSerializableExtra("MSg");
        messagePosition = getIntent().getIntExtra("con_pos", 0);

        // getStickyEvent returns null when no ArrayList was posted as a sticky event; the empty
        // list then leaves group members without a linked name, labelled "Unknown".
        conversations = EventBus.getDefault().getStickyEvent(ArrayList.class);
        if (conversations == null)
            conversations = new ArrayList<>();

        //Load message text
        if (message.getMediaPath() != null && !message.getMediaPath().isEmpty() && message.type != Message.MessageType.IMAGE && message.getQuotedId() == 0) {
            // Text with a media path and quoted id 0 (non-image) is locked and never loaded, so
            // fillMessage leaves its text untouched.
            messageEditText.setEnabled(false);
            emojiButton.setEnabled(false);
        } else
            messageEditText.setText(message.getText());

        //Load time values
        time = message.getFormattedTime(true);
        // time keeps the getFormattedTime(true) form for storage and the picker, while the label
        // follows the device setting.
        timeText.setText(message.getFormattedTime(is24Hour));

        //If message is audio then setup for length change
        if (message.isAudio()) {
            // For audio the text holds the length as "mm:ss". The length is only editable when
            // there is no media path.
            messageEditText.setVisibility(View.GONE);
            emojiButton.setVisibility(View.GONE);
            if (message.getMediaPath() != null)
                changeLengthButton.setEnabled(false);
            // The stored text is the length, so "01:05" here makes the picker open at 1 minute 5
            // seconds.
            messageLengthText.setText(message.getText());
        } else {
            // Non-audio messages hide the whole length row.
            lengthLayout.setVisibility(View.GONE);
        }

        //Check the correct author
        if (message.getAuthor() == 0) {
            // Author 0 checks Me; any other author in a one-to-one chat checks the friend button,
            // and in a group the member button matching the author is checked below as it is
            // created.
            authorGroup.check(R.id.rdMe);
        } else if (!conversation.isGroup()) {
            authorGroup.check(R.id.rdMyFriend);
        }

        //Setup groups
        if (conversation.isGroup()) {
            RadioButton rdMyFriend = (RadioButton) findViewById(R.id.rdMyFriend);
            // A group replaces the single friend button with one button per member.
            rdMyFriend.setVisibility(View.GONE);

            groupManager = GroupDbHelper.getInstance(getApplicationContext());
            groupMembers = groupManager.loadGroup(conversation.id);

            // Maps each one-to-one conversation's id to its friend name, so group entries linked
            // by userId can be labelled with that name.
            HashMap<Integer, String> idToName = new HashMap<Integer, String>();
            for (Conversation conv : conversations) {
                if (!conv.isGroup()) {
                    idToName.put(conv.id, conv.getFriendName());
                }
            }

            // Iterates members by index, looking each entry up by the key at that index, so each
            // member gets one button.
            for (int i = 0; i < groupMembers.members.size(); i++) {
                int key = groupMembers.members.keyAt(i);
                GroupEntry contact = groupMembers.members.get(key);
                RadioButton rd = new RadioButton(this);
                // The button id is the entry id, which lets fillMessage store the checked id
                // directly as the author.
                rd.setId(contact.id);

                // With group flag 1 the entry's own name is shown; otherwise the name of the
                // one-to-one conversation whose id equals the entry's userId, or "Unknown" when
                // there is none.
                rd.setText(conversation.getGroupFlag() == 1 ? contact.name : (idToName.containsKey(contact.userId) ? idToName.get(contact.userId) : "Unknown"));
                rd.setTextColor(contact.getColor());

                // A RadioGroup records a child that is already checked when it is added, so this
                // sets the initial author in a group.
                if (message.getAuthor() == contact.id)
                    rd.setChecked(true);
                authorGroup.addView(rd);
            }
        }

        //Disable the interfaces for the system messages
        if (message.getAuthor() < 0) {
            // A negative author marks a system message: the touchable children of both radio
            // groups, the time button and both switches are disabled, the time reads "--:--" and
            // the extra settings card is hidden.
            for (View view : authorGroup.getTouchables()) {
                view.setEnabled(false);
            }
            for (View view : statusGroup.getTouchables()) {
                view.setEnabled(false);
            }
            changeTimeButton.setEnabled(false);
            timeText.setText("--:--");
            starredSwitch.setEnabled(false);
            deletedSwitch.setEnabled(false);
            extraSettingsCard.setVisibility(View.GONE);
        }

        //Check the correct ticks
        if (message.getTicks() == 0) {
            // Ticks 0, 1 and 2 select their status buttons; any other value, such as -1, selects
            // rdV0, which fillMessage maps back to -1.
            statusGroup.check(R.id.rdV1G);
        } else if (message.getTicks() == 1) {
            statusGroup.check(R.id.rdV2G);
        } else if (message.getTicks() == 2) {
            statusGroup.check(R.id.rdV2B);
        } else
            statusGroup.check(R.id.rdV0);

        // The change listeners are attached only after the initial checks above, so loading the
        // form does not fire them; they use messages and adapter, which are created at the end of
        // onCreate.
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                fillMessage(messages.get(0));
                adapter.notifyDataSetChanged();
            }
        });
        authorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                fillMessage(messages.get(0));
                adapter.notifyDataSetChanged();
            }
        });
        // Text reaches the preview only when the box loses focus, not on every keystroke.
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    fillMessage(messages.get(0));
                    adapter.notifyDataSetChanged();
                }
            }
        });

        changeTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                // current hour
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                // current minute
                int minute = cal.get(Calendar.MINUTE);
                // Parsing stops at the first failure, so any part not parsed keeps the current
                // clock value; for example "09:30" opens the picker at 9:30.
                try {
                    hour = Integer.parseInt(time.split(":")[0]);
                    minute = Integer.parseInt(time.split(":")[1]);
                } catch (Exception ex) {
                }
                // time picker dialog
                TimePickerDialog tpd = new TimePickerDialog(ConversazioneMessaggioActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int sHour, int sMinute) {
                                // Zero-pads to "HH:mm"; for example 9 h and 5 min become "09:05".
                                String stime = (sHour < 10 ? "0" : "") + sHour + ":";
                                stime += (sMinute < 10 ? "0" : "") + sMinute;
                                time = stime;
                                fillMessage(messages.get(0));
                                // The label is read back from message after fillMessage stored the
                                // new time, so it is shown in the device's hour format.
                                timeText.setText(message.getFormattedTime(is24Hour));
                                adapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                            }
                        }, hour, minute, is24Hour);
                tpd.show();
            }
        });

        changeLengthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts from the length label; if that does not parse as mm:ss,
                // seconds default to 15 and minutes keep whatever parsed, so an empty label opens
                // at 0:15.
                int minute = 0;
                int seconds;
                try {
                    minute = Integer.parseInt(messageLengthText.getText().toString().split(":")[0]);
                    seconds = Integer.parseInt(messageLengthText.getText().toString().split(":")[1]);
                } catch (Exception ex) {
                    seconds = 15;
                }
                LengthPickerDialog lengthPickerDialog = new LengthPickerDialog(ConversazioneMessaggioActivity.this, new LengthPickerDialog.OnLengthSetListener() {
                    @Override
                    public void onLengthSet(LengthPicker view, int hour, int minute, int seconds) {
                        // The hour value is ignored; for example 1 minute 5 seconds gives "01:05".
                        String length = String.format("%02d", minute) + ":" + String.format("%02d", seconds);
                        messageLengthText.setText(length);
                        // The length also goes into the hidden text box because fillMessage takes
                        // the message text from there.
                        messageEditText.setText(length);
                        fillMessage(messages.get(0));
                        adapter.notifyDataSetChanged();
                    }
                }, 0, minute, seconds, true);
                lengthPickerDialog.show();
            }
        });

        starredSwitch.setChecked(message.isStarred());
        starredSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starred is set on message directly since fillMessage does not handle it; the
                // following fillMessage call keeps the rest of the preview in step with the form.
                message.setStarred(starredSwitch.isChecked());
                fillMessage(messages.get(0));
                adapter.notifyDataSetChanged();
            }
        });
        deletedSwitch.setChecked(message.isDeleted());
        deletedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleted is set on message directly, like starred, before the preview refresh.
                message.setDeleted(deletedSwitch.isChecked());
                fillMessage(messages.get(0));
                adapter.notifyDataSetChanged();
            }
        });

        previewList = (WrapContentListView) findViewById(R.id.lstMessagePreview);
        previewList.setDivider(null);
        // The preview only renders the message and does not respond to input.
        previewList.setEnabled(false);
        messages = new ArrayList<>();
        messages.add(message);
        // groupMembers stays null unless the conversation is a group.
        adapter = new MessageAdapter(getApplicationContext(), messages, conversation, prefs.getString("PROFILE_IMAGE", ""), groupMembers, null, conversations);
        previewList.setAdapter(adapter);
        // Glide loads the bg drawable asynchronously and sets it as the preview background once it
        // is ready.
        Glide
                .with(this)
                .load(R.drawable.bg)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        previewList.setBackground(resource);
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_msg_menu, menu);
        // Messages with a negative id cannot be deleted from here.
        if (message.getId() < 0)
            menu.findItem(R.id.actionDeleteMessage).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Delete and save both end the activity, delete only after confirmation; the item is still
        // passed to the superclass afterwards.
        if (id == R.id.actionDeleteMessage) {
            confirmDelete();
        }

        if (id == R.id.actionSaveMessage) {
            saveAndFinish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Closes the emoji popup whenever the activity leaves the screen.
        if (emojiPopup != null) {
            emojiPopup.dismiss();
        }
        super.onStop();
    }
}
