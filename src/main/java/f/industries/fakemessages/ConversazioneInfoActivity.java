/*
 * Reads the conversation under "con", its list position under "con_pos" and the chat list from a
 * sticky EventBus ArrayList. It then sets up either the one-to-one editor or the group editor,
 * depending on isGroup. Changes to the conversation object stay in memory until saveAndFinish
 * writes the typed name and last seen into it, stores it through ConversationDbHelper and returns
 * it. New group members go to GroupDbHelper at once. A new picture goes through the library
 * picker, then a fixed square crop, then a JPEG copy whose path becomes the picture URL.
 */
package f.industries.fakemessages;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.Utils.SettingsSwitch;
import f.industries.fakemessages.Utils.WrapContentListView;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.adapter.ChatListAdapter;
import f.industries.fakemessages.adapter.GroupUsersAdapter;
import f.industries.fakemessages.group.ChatSession;
import f.industries.fakemessages.group.GroupEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Edits the name and picture of a chat, its last seen and unknown flag, or for a group its members,
 * admin and can-reply setting. Back returns the edited conversation under "con", with "con_pos"
 * and "azione".
 */
public class ConversazioneInfoActivity extends AppCompatActivity {

    /**
     * What the caller does after this screen. NEW_CHAT closes the conversation too, and MainActivity
     * then creates a new one-to-one chat.
     */
    public enum ExitAction { NONE, NEW_CHAT }

    ScrollView rootView;
    ImageView btnEmoji;
    CardView layoutConvOnlineStatus;
    CardView layoutGroupInfo;
    WrapContentListView lstGroupUsers;
    LinearLayout btnAddUserGroup;
    LinearLayout btnSetAdmin;
    TextView txtNoMembers;
    TextView txtDescrizioneNome;
    SettingsSwitch unknownContact;
    SettingsSwitch switchCanReply;

    EmojiEditText nameText;
    ImageView pictureImage;
    EditText lastSeenText;
    SettingsSwitch lastSeenTimeSwitch;
    EmojiPopup emojiPopup;

    /**
     * The conversation being edited; every setter call here changes only this object until
     * saveAndFinish stores it.
     */
    Conversation conversation;
    /**
     * Only echoed back so the caller can find its list row; 0 when the extra is missing.
     */
    int conversationPosition;
    ExitAction exitAction = ExitAction.NONE;
    /**
     * Used to offer flag 2 members and passed to both member adapters; an empty list when no
     * sticky list was posted.
     */
    ArrayList<Conversation> contacts;
    GroupDbHelper groupManager;
    /**
     * Members keyed by entry id. The same map object is handed to the list adapter, so entries put
     * here appear in the list.
     */
    ChatSession groupMembers;
    GroupUsersAdapter adapter;

    /**
     * The rotation in degrees that makes the image upright, from the media store or else from the
     * EXIF data of a file. 0 when neither is known.
     */
    public static int getImageOrientation(Context context, Uri uri) {
        try {
            // The media store's orientation column is tried first. A cursor with no rows returns 0
            // straight away, without trying EXIF.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor != null) {
                int orientation = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                cursor.close();
                return orientation;
            }
        } catch (Exception e) {
        }
        try {
            // Reached only when the query throws or gives no cursor. EXIF is read from the uri's
            // path, and any tag other than the three rotations, such as a flip, gives 0.
            switch (new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversazione_info);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle(R.string.info);

        conversation = (Conversation) getIntent().getSerializableExtra("con");
        conversationPosition = getIntent().getIntExtra("con_pos", 0);

        // getStickyEvent does not remove the event, so this is the last ArrayList any screen
        // posted as sticky, and it stays available to later screens.
        contacts = EventBus.getDefault().getStickyEvent(ArrayList.class);
        if (contacts == null)
            contacts = new ArrayList<>();

        nameText = (EmojiEditText) findViewById(R.id.txtNomeConv);
        // Emoji are drawn 1.3 times the text size, truncated: 20px text gives 26px emoji.
        nameText.setEmojiSize((int) (nameText.getTextSize() * 1.3));
        nameText.setText(conversation.getFriendName());
        // The popup types into nameText. It is toggled by the emoji button and closed by Back and
        // by onStop.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView).build(nameText);
        btnEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPopup.toggle();
            }
        });

        pictureImage = (ImageView) findViewById(R.id.imgFotoConv);
        pictureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture requests storage permission instead of opening the picker
                // directly.
                ConversazioneInfoPermissions.requestStoragePermission(ConversazioneInfoActivity.this);
            }
        });
        loadPicture();

        // Only one-to-one chats set up lastSeenText and lastSeenTimeSwitch, so saveAndFinish
        // checks isGroup again before reading them.
        if (conversation.isGroup()) {
            txtDescrizioneNome.setText(R.string.conv_info_group_name);
            layoutConvOnlineStatus.setVisibility(View.GONE);
            loadGroup();
        } else {
            txtDescrizioneNome.setText(R.string.contact_name);
            layoutGroupInfo.setVisibility(View.GONE);

            // An empty text that is not a time hides the last seen line in the chat.
            lastSeenText = (EditText) findViewById(R.id.txtLastSeen);
            lastSeenText.setText(conversation.getLastSeen());
            lastSeenTimeSwitch = (SettingsSwitch) findViewById(R.id.switchLastSeenTime);
            lastSeenTimeSwitch.setChecked(conversation.isLastSeenType());

            unknownContact.setChecked(conversation.isUnknown());
            unknownContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unknown flag is written on each click from the switch's new state, and
                    // it is stored with the rest in saveAndFinish.
                    conversation.setUnknown(unknownContact.isChecked());
                }
            });
        }
    }

    /**
     * Members are edited, recoloured and deleted by the adapter, which stores them itself. Adding
     * and the admin choice happen here.
     */
    void loadGroup() {
        groupManager = GroupDbHelper.getInstance(getApplicationContext());
        // The conversation id doubles as the group id, here and in every insert made by addEntry.
        groupMembers = groupManager.loadGroup(conversation.id);

        // The live members map is passed, not a copy, so addEntry's put is visible to the adapter
        // once it is notified.
        adapter = new GroupUsersAdapter(this, groupMembers.members, getFragmentManager(), true, false, this, (AnalyticsApplication) getApplication(), conversation.getGroupFlag(), contacts, getSharedPreferences("PREF", MODE_PRIVATE));
        adapter.groupId = conversation.id;
        // Any notifyDataSetChanged, whether from addEntry or from the adapter itself, refreshes
        // the empty-group text.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateNoMembers();
            }
        });
        lstGroupUsers.setAdapter(adapter);
        // Called once by hand, because the observer only reacts to later changes.
        updateNoMembers();

        btnAddUserGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMember();
            }
        });

        // The admin is shown only by the profile screen, which opens for flag 2 groups alone.
        if (conversation.getGroupFlag() != 2)
            btnSetAdmin.setVisibility(View.GONE);
        btnSetAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickAdmin();
            }
        });

        // canReply 0 is the state in which the user still writes in the group (see isReplyEnabled).
        switchCanReply.setChecked(conversation.getCanReply() == 0);
        switchCanReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked stores 0 and unchecked stores 1. The value reaches the database only
                // through saveAndFinish.
                conversation.setCanReply(switchCanReply.isChecked() ? 0 : 1);
            }
        });
    }

    void updateNoMembers() {
        txtNoMembers.setVisibility(groupMembers.members.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Flag 1 members are typed names. Flag 2 members are one-to-one chats not yet in the group;
     * when none is left a new chat is offered.
     */
    void addMember() {
        if (conversation.getGroupFlag() == 2) {
            // Candidates are one-to-one chats whose id is not already some member's userId; groups
            // are never offered. With chats 3 and 5 and a member with userId 3, only chat 5 is
            // listed.
            final ArrayList<Conversation> candidates = new ArrayList<>();
            for (Conversation c : contacts) {
                if (!c.isGroup() && !isMember(c.id))
                    candidates.add(c);
            }

            if (candidates.size() == 0) {
                new MaterialStyledDialog.Builder(this)
                        .setIcon(R.drawable.warning_icon)
                        .setHeaderColor(R.color.warning_color)
                        .setTitle(getString(R.string.warning))
                        .setDescription(getString(R.string.no_more_conversations))
                        .setPositiveText(getString(R.string.conv_info_new_chat)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // NEW_CHAT still runs the full save before leaving, so edits made
                                // so far are kept.
                                exitAction = ExitAction.NEW_CHAT;
                                saveAndFinish();
                            }
                        })
                        .setNegativeText(getString(R.string.cancel)).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
                // Returning here keeps the empty selection dialog from opening.
                return;
            }

            // Dialog rows are candidate positions, so which maps through getChat to the chosen
            // chat.
            final ChatListAdapter chatAdapter = new ChatListAdapter(getApplicationContext(), candidates);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.select_conversation);
            builder.setAdapter(chatAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Conversation chat = chatAdapter.getChat(which);
                    // The id 0 is replaced in addEntry. The chat's name is copied and its id kept
                    // as userId, which isMember and the slider's name lookup compare against.
                    addEntry(new GroupEntry(0, chat.getFriendName(), nextColor(), chat.id));
                }
            });
            builder.show();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.dialog_pick_user_name);
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(input);
            alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Typed members get userId 0 and keep the typed text, an empty one included,
                    // as their name.
                    addEntry(new GroupEntry(0, input.getText().toString(), nextColor(), 0));
                }
            });
            alert.setNegativeButton(R.string.cancel, null);
            alert.show();
        }
    }

    boolean isMember(int chatId) {
        // Linear scan by index over the members, comparing each userId with the chat id.
        for (int i = 0; i < groupMembers.members.size(); i++) {
            if (groupMembers.members.valueAt(i).userId == chatId)
                return true;
        }
        return false;
    }

    /**
     * The preset colours are taken in turn, stored as "RRGGBB" like the adapter's colour picker.
     */
    String nextColor() {
        int[] colors = getResources().getIntArray(R.array.colori_gruppi_utenti);
        // The index is the member count modulo the palette size, so with 6 colours the seventh
        // member reuses the first. toHexString gives AARRGGBB for an 8-digit value, and
        // substring(2, 8) drops the alpha: 0xFF12AB34 becomes "ff12ab34", then "12AB34".
        return Integer.toHexString(colors[groupMembers.members.size() % colors.length]).substring(2, 8).toUpperCase();
    }

    void addEntry(GroupEntry entry) {
        // The row is inserted first so the map is keyed by the database id; putting it earlier
        // would key it under 0.
        entry.id = groupManager.insertGroupEntry(conversation.id, entry);
        groupMembers.members.put(entry.id, entry);
        // This also fires the observer registered in loadGroup, which hides the empty-members
        // text.
        adapter.notifyDataSetChanged();
    }

    /**
     * The admin is "you" (-1) or a member's chat id, which is what the profile screen compares
     * with the chat ids.
     */
    void pickAdmin() {
        // The picker lists a clone of the members map, so changes this second adapter makes to its
        // map do not reach groupMembers.
        final GroupUsersAdapter admins = new GroupUsersAdapter(this, groupMembers.members.clone(), getFragmentManager(), false, true, this, (AnalyticsApplication) getApplication(), conversation.getGroupFlag(), contacts, getSharedPreferences("PREF", MODE_PRIVATE));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.conv_info_set_admin);
        builder.setAdapter(admins, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped row's entry gives the userId stored as creator id. It is kept in
                // memory until saveAndFinish.
                conversation.setCreatorId(admins.getUser(which).userId);
            }
        });
        builder.show();
    }

    void loadPicture() {
        // Both placeholder and error fall back to the default avatar, and every loaded result is
        // cropped to a circle.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar)
                .apply(new RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(this)}));

        // A null or empty URL loads the avatar resource directly.
        String url = conversation.getUserPictureUrl();
        (url != null && !url.isEmpty()
                ? Glide.with(this).load(url)
                : Glide.with(this).load(R.drawable.avatar))
                .apply(options)
                .into(pictureImage);
    }

    void useStorage() {
        // The chooser's result arrives in onActivityResult under the library's pick request code.
        CropImage.startPickImageActivity(this);
    }

    void onStorageDenied() {
        MainActivity.showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are forwarded to the same helper that made the request.
        ConversazioneInfoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 200 is the picked image, cropped square next; 203 is the crop, copied into the images dir.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            // The picked uri is sent to the cropper with the ratio fixed at 1:1, so the user
            // cannot change it. A cancelled pick or crop does nothing.
            CropImage.activity(CropImage.getPickImageResultUri(this, data)).setGuidelines(CropImageView.Guidelines.ON)
                    .setCropShape(CropImageView.CropShape.RECTANGLE).setAspectRatio(1, 1).setFixAspectRatio(true).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(CropImage.getActivityResult(data).getUri()));
                // The name carries the current time in milliseconds, so each crop writes a new
                // file instead of overwriting the previous one.
                File imgFile = new File(AppUtils.getImagesDir(this), "img_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(imgFile);
                // JPEG at quality 80 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();

                // Only the path changes here; it reaches the database when saveAndFinish runs.
                conversation.setUserPictureUrl(imgFile.getAbsolutePath());
                loadPicture();
            } catch (IOException e) {
                // A read or write failure leaves the previous picture URL in place and only shows
                // a toast.
                Toast.makeText(this, R.string.generic_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The typed name and last seen are taken in, the conversation is stored, and it goes back with
     * its position and exitAction.
     */
    void saveAndFinish() {
        conversation.setFriendName(nameText.getText().toString());
        // The last seen fields are set up only for one-to-one chats, so groups skip them.
        if (!conversation.isGroup())
            conversation.setLastSeen(lastSeenText.getText().toString(), lastSeenTimeSwitch.isChecked());
        // The conversation is stored here as well as returned, so the row is current whatever the
        // caller does with the result.
        ConversationDbHelper.getInstance(getApplicationContext()).updateConversation(conversation);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("con", conversation);
        returnIntent.putExtra("con_pos", conversationPosition);
        // The enum travels as a Serializable extra.
        returnIntent.putExtra("azione", exitAction);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first Back only closes the emoji popup; the next one saves and leaves.
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return;
        }
        saveAndFinish();
    }

    @Override
    protected void onStop() {
        // The popup is closed whenever the screen stops, so it is not left showing over another
        // screen.
        emojiPopup.dismiss();
        super.onStop();
    }
}
