/*
 * Shows and edits the profile of one conversation passed in the launching intent, either a
 * one-to-one contact or a group. onCreate binds the views and sets up the preferences, the
 * database helper and the Conversation. setupViews then fills the screen: loadHeaderImage sets the
 * header picture and tints the app bar, one of two branches builds the group or contact cards and
 * their edit dialogs, and a shared tail lists image thumbnails. Each dialog's Save writes into the
 * same contact object and asks ConversationDbHelper to update it. Back or Up returns that object
 * with its list position as the activity result, and the app bar's scroll offset decides when the
 * collapsed toolbar header is shown.
 */
package f.industries.fakemessages.Profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiTextView;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import f.industries.fakemessages.AnalyticsApplication;
import f.industries.fakemessages.ConversazioneActivity;
import f.industries.fakemessages.ImageSliderActivity;
import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.Utils.WrapContentListView;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.ConversationDbHelper;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself on the app bar in setupViews, so onOffsetChanged runs on every scroll of the
 * collapsing header.
 */
public class ProfileActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.toolbarProfilo)
    protected Toolbar toolbar;

    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.appbarProfilo)
    protected AppBarLayout appBarLayout;

    /**
     * Header inside the collapsed toolbar; onOffsetChanged shows it only when the app bar is fully
     * collapsed, while floatHeaderView carries the same name and subtitle in the expanded area.
     */
    @BindView(R.id.toolbar_header_view)
    protected HeaderView toolbarHeaderView;

    @BindView(R.id.float_header_view)
    protected HeaderView floatHeaderView;

    @BindView(R.id.imageProfilo)
    ImageView imgProfilo;

    @BindView(R.id.txtNumero)
    TextView txtNumero;

    @BindView(R.id.txtTipoNumero)
    TextView txtTipoNumero;

    @BindView(R.id.statoTesto)
    EmojiTextView txtStatoTesto;

    @BindView(R.id.statoData)
    TextView txtStatoData;

    @BindView(R.id.lstGroupUsers)
    WrapContentListView lstGroupUsers;

    @BindView(R.id.cellInfo)
    LinearLayout cellInfo;

    @BindView(R.id.lytGroupDesc)
    LinearLayout lytGroupDesc;

    @BindView(R.id.lytGroupNoDesc)
    LinearLayout lytGroupNoDesc;

    @BindView(R.id.cardExitGroup)
    LinearLayout cardExitGroup;

    @BindView(R.id.cardBlockFriend)
    LinearLayout cardBlockFriend;

    @BindView(R.id.txtGroupSize)
    TextView txtGroupSize;

    @BindView(R.id.cardStato)
    LinearLayout cardStato;

    @BindView(R.id.cardGroup)
    LinearLayout cardGroup;

    @BindView(R.id.cardGroupDesc)
    LinearLayout cardGroupDesc;

    @BindView(R.id.cardReportSpam)
    LinearLayout cardReportSpam;

    @BindView(R.id.cardChatSettings)
    LinearLayout cardChatSettings;

    @BindView(R.id.cardMedia)
    LinearLayout cardMedia;

    @BindView(R.id.txtConvAbout)
    EmojiTextView txtConvAbout;

    @BindView(R.id.lstMedia)
    LinearLayout lstMedia;

    @BindView(R.id.txtMediaCount)
    TextView txtMediaCount;

    @BindView(R.id.txtGroupDesc)
    EmojiTextView txtGroupDesc;

    @BindView(R.id.imgConvFoto)
    ImageView imgConvFoto;

    @BindView(R.id.lytMyAbout)
    RelativeLayout lytMyAbout;

    @BindView(R.id.txtAdmin)
    TextView txtAdmin;

    @BindView(R.id.lytAddPartecipant)
    LinearLayout lytAddPartecipant;

    @BindView(R.id.lytNoLongerPartecipant)
    LinearLayout lytNoLongerPartecipant;

    @BindView(R.id.dividerAddPartecipant)
    View dividerAddPartecipant;

    /**
     * Starts false and is flipped each time onOffsetChanged changes the toolbar header's
     * visibility, so it is true while that header is hidden and false once it has been shown.
     */
    private boolean mIsTheTitleVisible = false;

    /**
     * The conversation read from the intent's con extra; every save dialog writes into this one
     * object, and onBackPressed returns it.
     */
    Conversation contact;
    /**
     * Group members chosen in setupViews; set only for group chats and left null for a contact.
     */
    ArrayList<Conversation> members;
    ConversationDbHelper chatManager;
    AnalyticsApplication application;
    SharedPreferences preferences;
    GroupUsersAdapter adapter;
    /**
     * List position from the intent, default 0, sent back unchanged with the result so the caller
     * knows which entry the returned contact belongs to.
     */
    int contactPosition;


    /**
     * Needs ButterKnife binding and the contact, preferences, application and chatManager fields
     * set first, as onCreate does. Listeners set in the two branches are replaced at the end when
     * fake mode is on, so that step must stay last.
     */
    private void setupViews() {
        appBarLayout.addOnOffsetChangedListener(this);

        imgProfilo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps the profile picture as a one-image gallery: position 0 in con_pos maps,
                // through con, to an IMAGE message whose media path is the contact's picture path.
                ArrayList<Integer> con_pos = new ArrayList<Integer>();
                HashMap<Integer, Message> con = new HashMap<Integer, Message>();

                Message message = new Message(Message.MessageType.IMAGE);
                message.setMediaPath(contact.getUserPictureUrl());
                message.setId(1);
                con_pos.add(0);
                con.put(0, message);

                Intent in = new Intent(getApplicationContext(), ImageSliderActivity.class);
                // 0 matches the only key used in con and con_pos.
                in.putExtra("MSg", 0);
                in.putExtra("con", con);
                in.putExtra("con_pos", con_pos);
                in.putExtra(ConversazioneActivity.SHOW_DOTS_KEY, contact);
                in.putExtra("prefImaShittyCoder", true);
                startActivity(in);
            }
        });

        loadHeaderImage();

        // 2 marks a group chat
        if (contact.getGroupFlag() == 2) {

            cardStato.setVisibility(View.GONE);
            cardBlockFriend.setVisibility(View.GONE);
            // When replies are not enabled, every control for editing or leaving the group is
            // hidden and the "no longer a participant" row is shown instead.
            if (!contact.isReplyEnabled()) {
                cardGroupDesc.setVisibility(View.GONE);
                cardChatSettings.setVisibility(View.GONE);
                cardExitGroup.setVisibility(View.GONE);
                lytMyAbout.setVisibility(View.GONE);
                lytAddPartecipant.setVisibility(View.GONE);
                dividerAddPartecipant.setVisibility(View.GONE);

                lytNoLongerPartecipant.setVisibility(View.VISIBLE);
            }

            // The subtitle starts as the created-by-you text and is replaced in the loop below
            // only if a member's id equals the creator id; with no such member it stays as is.
            String txtCreator = getString(R.string.group_created_by_you);
            if (contact.getCreatorId() < 0) {
                txtAdmin.setVisibility(View.VISIBLE);
            }else{
                txtAdmin.setVisibility(View.GONE);
            }
            // Members are the conversations in the sticky ArrayList event whose id appears in the
            // intent's gconvList. If either list is missing it becomes empty, which leaves the
            // group with no members, and the member order follows the sticky list.
            members = new ArrayList<Conversation>();

            ArrayList<Integer> gConvList = (ArrayList<Integer>) getIntent().getSerializableExtra("gconvList");
            if (gConvList == null) {
                gConvList = new ArrayList<Integer>();
            }
            // getStickyEvent only reads the last sticky ArrayList that was posted; it does not
            // remove it, so the same list is still there for later readers.
            ArrayList<Conversation> pList = EventBus.getDefault().getStickyEvent(ArrayList.class);
            if (pList == null) {
                pList = new ArrayList<Conversation>();
            }
            for (Conversation convers : pList) {
                if (gConvList.contains(convers.id)) {
                    members.add(convers);
                    if (convers.id == contact.getCreatorId())
                        txtCreator = getString(R.string.group_created_by_friend, convers.friendName);
                }
            }

            toolbarHeaderView.setNameAndLastSeen(contact.getFriendName(), txtCreator);
            floatHeaderView.setNameAndLastSeen(contact.getFriendName(), txtCreator);

            // The adapter is given the creator id as well as the member list.
            adapter = new GroupUsersAdapter(this, members, contact.getCreatorId());
            lstGroupUsers.setAdapter(adapter);

            // Emoji are drawn at 1.3 times the text size, cut to an int: 14 px text gives 18.2, so
            // 18 px emoji.
            txtConvAbout.setEmojiSize((int) (txtConvAbout.getTextSize() * 1.3));
            txtGroupDesc.setEmojiSize((int) (txtStatoTesto.getTextSize() * 1.3));

            // The user's own picture is loaded, cropped to a circle, only when the PROFILE_IMAGE
            // path names an existing regular file; otherwise imgConvFoto keeps its layout image.
            String pathUser = preferences.getString("PROFILE_IMAGE", "");
            if (!pathUser.isEmpty() && !pathUser.equals("")) {
                File imgFile = new File(pathUser);
                if (imgFile.exists() && imgFile.isFile()) {
                    Glide.with(ProfileActivity.this)
                            .load(pathUser)
                            .apply(new RequestOptions().apply(new RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(ProfileActivity.this)})))
                            .into(imgConvFoto);
                }
            }

            // A null or empty description shows the no-description row instead of the description
            // row; the Save handler below repeats this same check after an edit.
            txtGroupDesc.setText(contact.getStatusText());
            if (contact.getStatusText() == null || contact.getStatusText().isEmpty()) {
                lytGroupDesc.setVisibility(View.GONE);
                lytGroupNoDesc.setVisibility(View.VISIBLE);
            } else {
                lytGroupDesc.setVisibility(View.VISIBLE);
                lytGroupNoDesc.setVisibility(View.GONE);
            }

            // Reuses the status dialog layout with its date field and date label hidden, so only
            // the description text is edited here.
            cardGroupDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ProfileActivity.this);
                    alert.setTitle(R.string.edit_date_and_status);
                    LayoutInflater factory = getLayoutInflater();
                    final View dialoglayout = factory.inflate(R.layout.dialog_edit_status, null);
                    alert.setView(dialoglayout);

                    final EditText txtDate = (EditText) dialoglayout.findViewById(R.id.txtDate);
                    TextView txtDateInfo = (TextView) dialoglayout.findViewById(R.id.txtDateInfo);
                    txtDate.setVisibility(View.GONE);
                    txtDateInfo.setVisibility(View.GONE);

                    final ImageView imgFaccina = (ImageView) dialoglayout.findViewById(R.id.btnEmoji);
                    final EmojiEditText txtMessage = (EmojiEditText) dialoglayout.findViewById(R.id.txtStatus);

                    // The popup is built from the dialog's own root view and bound to the text
                    // field; the emoji button below opens or closes it.
                    final EmojiPopup popup = EmojiPopup.Builder.fromRootView(dialoglayout).build(txtMessage);

                    txtMessage.setEmojiSize((int) (txtMessage.getTextSize() * 1.3));

                    txtMessage.setText(contact.getStatusText());

                    imgFaccina.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.toggle();
                        }
                    });

                    alert.setCancelable(true);

                    alert.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The contact is changed in memory before the database write, so even
                            // when chatManager is null the new text is shown on screen and is
                            // returned by onBackPressed.
                            contact.setStatusText(txtMessage.getText().toString());

                            txtGroupDesc.setText(contact.getStatusText());

                            if (contact.getStatusText() == null || contact.getStatusText().isEmpty()) {
                                lytGroupDesc.setVisibility(View.GONE);
                                lytGroupNoDesc.setVisibility(View.VISIBLE);
                            } else {
                                lytGroupDesc.setVisibility(View.VISIBLE);
                                lytGroupNoDesc.setVisibility(View.GONE);
                            }


                            if (chatManager != null) {
                                chatManager.updateConversation(contact);
                            } else {
                                Toast.makeText(ProfileActivity.this, "Error. Retry!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    alert.create().show();

                }
            });

            // Adds 1 for the user only when replies are enabled, e.g. 4 members give "5
            // participants".
            String txtGroupSize = String.format(getString(R.string.group_partecipants), members.size() + (contact.isReplyEnabled() ? 1 : 0));
            this.txtGroupSize.setText(txtGroupSize);

            // setStatuss holds the user's own status for this screen; when it is empty,
            // txtConvAbout keeps the text from its layout until the user saves one.
            String txtAbout = preferences.getString("setStatuss", "");
            if (!txtAbout.isEmpty())
                txtConvAbout.setText(txtAbout);


            lytMyAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ProfileActivity.this);
                    alert.setTitle(R.string.edit_status);

                    // Builds the dialog by hand: a title and an edit field stacked vertically with
                    // 10 px side margins, the field prefilled from setStatuss.
                    final EditText txtStatus = new EditText(ProfileActivity.this);
                    final TextView txtTitleStatus = new TextView(ProfileActivity.this);
                    txtStatus.setHint(R.string.edit_status);
                    txtTitleStatus.setText(R.string.edit_status);
                    txtStatus.setText(preferences.getString("setStatuss", ""));

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 0, 10, 0);

                    LinearLayout ll = new LinearLayout(ProfileActivity.this);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.addView(txtTitleStatus, layoutParams);
                    ll.addView(txtStatus, layoutParams);

                    alert.setView(ll);

                    alert.setCancelable(true);

                    alert.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String about = txtStatus.getText().toString();
                            // An empty entry is still stored under setStatuss, and the default
                            // status text is shown in its place.
                            preferences.edit().putString("setStatuss", about).apply();
                            if (!about.isEmpty())
                                txtConvAbout.setText(about);
                            else
                                txtConvAbout.setText(R.string.default_status);
                        }
                    });

                    alert.create().show();
                }
            });

        } else {
            // Contact chats hide all group cards and use the contact's last-seen text as the
            // header subtitle in both headers.
            cardGroup.setVisibility(View.GONE);
            cardGroupDesc.setVisibility(View.GONE);
            cardExitGroup.setVisibility(View.GONE);
            toolbarHeaderView.setNameAndLastSeen(contact.getFriendName(), contact.getLastSeenText(this));
            floatHeaderView.setNameAndLastSeen(contact.getFriendName(), contact.getLastSeenText(this));

            txtStatoTesto.setEmojiSize((int) (txtStatoTesto.getTextSize() * 1.3));

            // Null or empty status text shows the default status string, while the date is shown
            // exactly as stored with no default.
            txtStatoData.setText(contact.getStatusDate());
            txtStatoTesto.setText(contact.getStatusText());
            if (contact.getStatusText() == null || contact.getStatusText().isEmpty()) {
                txtStatoTesto.setText(getResources().getString(R.string.default_status));
            }

            // Number and type each fall back to their own default string when null or empty; only
            // the display changes, and the contact keeps the empty value.
            txtNumero.setText(contact.getPhoneNumber());
            txtTipoNumero.setText(contact.getPhoneType());
            if (contact.getPhoneNumber() == null || contact.getPhoneNumber().isEmpty()) {
                txtNumero.setText(getResources().getString(R.string.default_number));
            }

            if (contact.getPhoneType() == null || contact.getPhoneType().isEmpty()) {
                txtTipoNumero.setText(getResources().getString(R.string.default_number_type));
            }

            // The date and status dialog prefills both fields from the contact and saves both
            // together, then applies the same display fallback and database update as the first
            // display above.
            cardStato.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ProfileActivity.this);
                    alert.setTitle(R.string.edit_date_and_status);
                    LayoutInflater factory = getLayoutInflater();
                    final View dialoglayout = factory.inflate(R.layout.dialog_edit_status, null);
                    alert.setView(dialoglayout);

                    final ImageView imgFaccina = (ImageView) dialoglayout.findViewById(R.id.btnEmoji);
                    final EditText txtDate = (EditText) dialoglayout.findViewById(R.id.txtDate);
                    final EmojiEditText txtStatus = (EmojiEditText) dialoglayout.findViewById(R.id.txtStatus);

                    final EmojiPopup popup = EmojiPopup.Builder.fromRootView(dialoglayout).build(txtStatus);

                    txtStatus.setEmojiSize((int) (txtStatus.getTextSize() * 1.3));

                    txtDate.setText(contact.getStatusDate());
                    txtStatus.setText(contact.getStatusText());

                    imgFaccina.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.toggle();
                        }
                    });

                    alert.setCancelable(true);

                    alert.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            contact.setStatusDate(txtDate.getText().toString());
                            contact.setStatusText(txtStatus.getText().toString());

                            txtStatoData.setText(contact.getStatusDate());
                            txtStatoTesto.setText(contact.getStatusText());
                            if (contact.getStatusText() == null || contact.getStatusText().isEmpty()) {
                                txtStatoTesto.setText(getResources().getString(R.string.default_status));
                            }

                            if (chatManager != null) {
                                chatManager.updateConversation(contact);
                            } else {
                                Toast.makeText(ProfileActivity.this, "Error. Retry!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    alert.create().show();
                }
            });


            // Number and type are edited in a hand-built dialog; its local txtNumero and
            // txtTipoNumero shadow the bound fields, so the Save handler reaches the activity's
            // views through ProfileActivity.this.
            cellInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ProfileActivity.this);
                    alert.setTitle(R.string.edit_date_and_status);

                    final EditText txtNumero = new EditText(ProfileActivity.this);
                    final TextView txtTitleNumero = new TextView(ProfileActivity.this);
                    final EditText txtTipoNumero = new EditText(ProfileActivity.this);
                    final TextView txtTitleTipoNumero = new TextView(ProfileActivity.this);
                    txtNumero.setHint(R.string.edit_number);
                    txtTitleNumero.setText(R.string.edit_number);
                    txtTipoNumero.setHint(R.string.edit_number_type);
                    txtTitleTipoNumero.setText(R.string.edit_number_type);
                    txtNumero.setText(contact.getPhoneNumber());
                    // Filled from the contact, so an empty type is not saved as the default type
                    // string that the screen shows for it.
                    txtTipoNumero.setText(contact.getPhoneType());

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 0, 10, 0);

                    LinearLayout ll = new LinearLayout(ProfileActivity.this);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.addView(txtTitleNumero, layoutParams);
                    ll.addView(txtNumero, layoutParams);
                    ll.addView(txtTitleTipoNumero, layoutParams);
                    ll.addView(txtTipoNumero, layoutParams);

                    alert.setView(ll);

                    alert.setCancelable(true);

                    alert.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            contact.setPhoneNumber(txtNumero.getText().toString());
                            contact.setPhoneType(txtTipoNumero.getText().toString());

                            ProfileActivity.this.txtNumero.setText(contact.getPhoneNumber());
                            ProfileActivity.this.txtTipoNumero.setText(contact.getPhoneType());
                            if (contact.getPhoneNumber() == null || contact.getPhoneNumber().isEmpty()) {
                                ProfileActivity.this.txtNumero.setText(getResources().getString(R.string.default_number));
                            }

                            if (contact.getPhoneType() == null || contact.getPhoneType().isEmpty()) {
                                ProfileActivity.this.txtTipoNumero.setText(getResources().getString(R.string.default_number_type));
                            }


                            if (chatManager != null) {
                                chatManager.updateConversation(contact);
                            } else {
                                Toast.makeText(ProfileActivity.this, "Error. Retry!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    alert.create().show();

                }
            });
        }

        cardMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the media tutorial prompt only once
                if (!preferences.getBoolean("media_add", false)) {
                    // The flag is written before the prompt is shown, so the prompt does not come
                    // back on the next tap even if it is dismissed without pressing the target.
                    preferences.edit().putBoolean("media_add", true).apply();
                    new MaterialTapTargetPrompt.Builder(ProfileActivity.this)
                            .setBackgroundColour(ContextCompat.getColor(ProfileActivity.this, R.color.colorPrimary))
                            .setTarget(findViewById(R.id.txtProfileMedia))
                            .setPrimaryText(getResources().getString(R.string.media))
                            .setSecondaryText(getResources().getString(R.string.tutorial_add_media))
                            .setCaptureTouchEventOnFocal(true)
                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    // Pressing the focal area finishes the prompt.
                                    if (state == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
                                        prompt.finish();
                                    }
                                }
                            }).show();
                }
            }
        });

        // Each thumbnail is a 60 dp square converted to pixels once, outside the loop.
        int w = (int) MainActivity.dpToPx(60, ProfileActivity.this);
        int h = (int) MainActivity.dpToPx(60, ProfileActivity.this);
        int imageCount = 0;

        // Count image messages, showing thumbnails for the first ten
        if (contact.getMessages() != null) {
            for (Message m : contact.getMessages()) {
                // The mediaPath field holds the image path loaded below, so a message without one is
                // neither shown nor counted.
                if (m.getMediaPath() == null) {
                    continue;
                }

                if (m.type == Message.MessageType.IMAGE && m.getMediaPath() != null) {
                    // Only the first ten images get thumbnails, but every one is counted: 14
                    // images give ten thumbnails and a count of 14.
                    if (imageCount < 10) {
                        ImageView img = new ImageView(ProfileActivity.this);

                        // The imgnotfound drawable is the placeholder shown while the image loads.
                        RequestOptions opts = new RequestOptions().e().placeholder(R.drawable.imgnotfound);

                        // thumbnail(0.2f) first shows a copy at a fifth of the target size while
                        // the full image loads.
                        Glide.with(ProfileActivity.this).load(m.getMediaPath())
                                .thumbnail(0.2f)
                                .apply(opts)
                                .into(img);

                        // The initial MATCH_PARENT and WRAP_CONTENT sizes are replaced by the 60
                        // dp width and height; the 10 px right margin spaces the thumbnails in the
                        // row.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 10, 0);
                        layoutParams.width = w;
                        layoutParams.height = h;
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        lstMedia.addView(img, layoutParams);
                    }

                    imageCount++;
                }
            }
        }
        // With any image the media strip takes its parent's height; with none the whole media card
        // is hidden, and the count is still set to 0.
        if (imageCount > 0) {
            lstMedia.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            cardMedia.setVisibility(View.GONE);
        }
        txtMediaCount.setText(Integer.toString(imageCount));

        // In fake mode the media, status and number rows get a listener that does nothing,
        // replacing those set above; cardGroupDesc and lytMyAbout are not among them.
        if (application.fakeMode) {
            View.OnClickListener noop = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            };

            cardMedia.setOnClickListener(noop);
            cardStato.setOnClickListener(noop);
            cellInfo.setOnClickListener(noop);
        }
    }

    /**
     * Loads the contact's picture path into imgProfilo, or the avatar resource when the path is
     * null or empty, with the avatar as placeholder while loading.
     */
    public void loadHeaderImage() {
        RequestOptions opts = new RequestOptions().placeholder(R.drawable.avatar);
        RequestBuilder<Drawable> mDrawableTypeRequest;

        if (contact.getUserPictureUrl() != null && !contact.getUserPictureUrl().isEmpty()) {
            mDrawableTypeRequest = Glide.with(this).load(contact.getUserPictureUrl());
        } else {
            mDrawableTypeRequest = Glide.with(this).load(R.drawable.avatar);
        }

        mDrawableTypeRequest.apply(opts).into(imgProfilo);

        // Any exception from decoding or color analysis is swallowed and leaves the app bar colors
        // unchanged; the picture in imgProfilo is not affected, since its load was started above.
        try {

            // The color is taken from the avatar unless the picture path names an existing file,
            // which is decoded with 200 by 200 as the size arguments; a path that is not a local
            // file still colors the bar from the avatar.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);

            if (contact.getUserPictureUrl() != null && !contact.getUserPictureUrl().isEmpty()) {
                File imgFile = new File(contact.getUserPictureUrl());
                if (imgFile.exists() && imgFile.isFile()) {
                    bitmap = AppUtils.decodeSampledBitmap(imgFile, 200, 200);
                }
            }

            // Tint the app bar with the picture's dominant color unless it is too light or too dark
            int dominantColor = DominantColorUtils.getDominantColor(this, bitmap);
            double darkness = DominantColorUtils.getDarkness(dominantColor);
            // Only a darkness strictly between 0.2 and 0.8 tints the bar and both scrims: 0.5
            // applies it, while 0.2 or 0.9 leaves the theme colors.
            if (darkness > 0.2 && darkness < 0.8) {
                appBarLayout.setBackgroundColor(dominantColor);
                collapsingToolbar.setContentScrimColor(dominantColor);
                collapsingToolbar.setStatusBarScrimColor(dominantColor);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // ButterKnife.bind must run after setContentView, since it looks the bound views up in
        // that layout, and before setupViews, which uses them.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // All of these fields are set before setupViews, which reads each of them.
        application = (AnalyticsApplication) getApplication();
        preferences = getSharedPreferences("PREF", Context.MODE_PRIVATE);
        chatManager = ConversationDbHelper.getInstance(getApplicationContext());
        // getSerializableExtra returns null when con is absent, and setupViews dereferences
        // contact at once, so callers must pass a Conversation under con.
        contact = (Conversation) getIntent().getSerializableExtra("con");
        // con_pos defaults to 0 when the extra is absent.
        contactPosition = getIntent().getIntExtra("con_pos", 0);

        setupViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profilo, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Every Back returns RESULT_OK with the contact, edited or not, and its position; super is
        // not called, so finish is what closes the screen.
        Intent in = new Intent();
        in.putExtra("con", contact);
        in.putExtra("con_pos", contactPosition);
        ProfileActivity.this.setResult(RESULT_OK, in);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up hands the edited contact back, as Back does.
                onBackPressed();
                return true;
            case R.id.editContactInfo:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // percentage is the collapsed fraction, and abs makes the sign of offset irrelevant:
        // offset -150 with a range of 300 gives 0.5. With a range of 0 the float division gives
        // NaN or infinity, which matches neither branch, so nothing changes.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(offset) / (float) maxScroll;

        // Show the toolbar title only once the app bar is fully collapsed
        if (percentage == 1f && mIsTheTitleVisible) {

            toolbarHeaderView.setVisibility(View.VISIBLE);

            // The flag flips only when the header actually changes, so repeated offsets in the
            // same state do nothing.
            mIsTheTitleVisible = !mIsTheTitleVisible;
        } else if (percentage < 1f && !mIsTheTitleVisible) {

            toolbarHeaderView.setVisibility(View.GONE);

            mIsTheTitleVisible = !mIsTheTitleVisible;
        }
    }
}
