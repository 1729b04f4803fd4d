/*
 * Lists the members of a group chat, held in a SparseArray of GroupEntry, and lets the user
 * recolour, rename and delete them when the list is editable. The constructor registers the array
 * with BaseUserAdapter and can insert the local user at key 0. It also indexes the supplied
 * non-group chats by id, so getView can resolve each member's name and picture from its chat.
 * Recolour and rename change the same GroupEntry object in memory, write it through GroupDbHelper,
 * then call notifyDataSetChanged. Deletion also removes the member's messages in this group
 * through MessageDbHelper and records the id on the application object. Rows are addressed by
 * position, which getUser turns into a key with keyAt.
 */
package f.industries.fakemessages.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.AnalyticsApplication;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.BaseUserAdapter;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.GroupDbHelper;
import f.industries.fakemessages.WhatsappManager.MessageDbHelper;
import f.industries.fakemessages.group.GroupEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupUsersAdapter extends BaseUserAdapter {

    Activity activity;
    Context context;
    SparseArray<GroupEntry> users;
    GroupDbHelper database;
    FragmentManager fragmentManager;
    /**
     * When false, getView hides and collapses the colour, rename and delete buttons.
     */
    boolean editable;
    AnalyticsApplication app;
    MessageDbHelper messageDatabase;
    /**
     * Maps a chat id to its non-group Conversation; getView looks members up here by userId.
     */
    HashMap<Integer, Conversation> usersById;
    /**
     * Mode 1 shows each entry's stored name. Modes above 1 hide the rename button and tint the
     * colour button with the member's colour.
     */
    int mode;
    SharedPreferences preferences;
    /**
     * The group's conversation id, which scopes the deletion of a member's messages. Set by the
     * screen that lists the members as editable.
     */
    public int groupId;

    /**
     * The passed SparseArray is changed in place. With includeMe set, key 0 receives a "me" entry with
     * userId -1, replacing any entry already stored under key 0. Only non-group chats are indexed
     * by id, and a repeated id keeps the last chat.
     */
    public GroupUsersAdapter(Context context, SparseArray<GroupEntry> items, FragmentManager fragmentManager, boolean editable, boolean includeMe, Activity activity, AnalyticsApplication app, int gmode, final ArrayList<Conversation> chats, SharedPreferences preferences) {
        // The array is registered before the "me" entry is put, but it is the same object, so
        // BaseUserAdapter sees that entry too.
        super.setUsers(items);
        this.context = context;
        this.app = app;
        // Both helpers are obtained through the application context, so they do not hold on to the
        // passed activity context.
        database = GroupDbHelper.getInstance(context.getApplicationContext());
        messageDatabase = MessageDbHelper.getInstance(context.getApplicationContext());

        this.users = items;
        this.fragmentManager = fragmentManager;
        this.editable = editable;

        if (includeMe)
            this.users.put(0, new GroupEntry(0, this.context.getString(R.string.me), "#000000", -1));

        this.activity = activity;

        this.usersById = new HashMap<>();

        for (Conversation c : chats) {
            if (!c.isGroup())
                usersById.put(c.id, c);
        }

        this.mode = gmode;
        this.preferences = preferences;
    }

    public GroupEntry getUser(int position) {
        // Position is an index into the keys in ascending order, not a key itself. With keys {0,
        // 5, 9}, position 1 resolves key 5.
        return users.get(users.keyAt(position));
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.utenti_gruppo_row, parent, false);
        }

        GroupEntry item = getUser(position);
        // The same colour is used for the avatar background, the name text and, in modes above 1,
        // the colour button tint.
        int memberColor = item.getColor();

        ImageView iv = (ImageView) convertView.findViewById(R.id.imgUtenteGruppo);
        iv.setBackgroundColor(memberColor);


        // skipMemoryCache(true) makes each bind fetch the picture again instead of reusing a copy
        // held in Glide's memory cache.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .e()
                .skipMemoryCache(true);

        final EmojiTextView label = (EmojiTextView) convertView.findViewById(R.id.txtUtenteGruppoNome);

        label.setEmojiSize((int) (1.3 * label.getTextSize()));

        // Mode 1 shows the name stored on the entry. Other modes take the name and picture from
        // the chat whose id matches userId. userId -1 is the local user, shown with R.string.you
        // and the PROFILE_IMAGE preference. Any other unmatched id shows "Unknown" and clears the
        // picture a recycled row held.
        if (mode != 1){

            if(usersById.containsKey( item.userId )){
                label.setText(usersById.get(item.userId).getFriendName());

                // thumbnail(0.2f) first shows a copy at a fifth of the full size while the full
                // image loads.
                Glide.with(context)
                        .load( usersById.get(item.userId).getUserPictureUrl() )
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(iv);

            }
            else {
                if(item.userId != -1) {
                    label.setText("Unknown");
                    iv.setImageDrawable(null);
                }
                else {
                    label.setText(context.getString(R.string.you));

                    // The local user's picture is whatever path is stored under the PROFILE_IMAGE
                    // preference.
                    Glide.with(context)
                            .load( this.preferences.getString("PROFILE_IMAGE", "") )
                            .apply(options)
                            .thumbnail(0.2f)
                            .into(iv);
                }
            }
        }
        else {
            label.setText(item.name);
        }

        // Applied in every mode, after the label text is chosen.
        label.setTextColor(memberColor);


        ImageView btnChangeColor = (ImageView) convertView.findViewById(R.id.btnChangeColor);
        btnChangeColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is closed first for whichever view in the activity has focus, so it
                // does not cover the colour dialog.
                View view = activity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // Preset swatches come from R.array.colori_gruppi_utenti.
                ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                        .setPresets(context.getResources().getIntArray(R.array.colori_gruppi_utenti))
                        .c(true)
                        .b(true)
                        .setDialogTitle(R.string.dialog_pick_user_color)
                        .create();
                colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                    @Override
                    public void onDialogDismissed(int dialogId) {

                    }

                    @Override
                    public void onColorSelected(int dialogId, int color) {

                        // The entry is re-read by position when a colour is picked, so the change
                        // goes to the entry found at that index at that moment.
                        GroupEntry gr = getUser(position);

                        if (gr != null) {
                            // Drop the alpha byte and keep RRGGBB
                            gr.color = Integer.toHexString(color).
                                    substring(2, 8).
                                    toUpperCase();

                            database.updateGroupEntry(gr);
                        } else {
                            Toast.makeText(context, "Error, please retry!", Toast.LENGTH_SHORT).show();
                        }

                        // The list is redrawn on both the success and the error path.
                        notifyDataSetChanged();
                    }
                });
                colorPickerDialog.show(fragmentManager, "dialogo_colore_adapter");

            }
        });

        ImageView btnRenameUser = (ImageView) convertView.findViewById(R.id.btnRenameUser);

        // Only modes above 1 hide the rename button; modes 0 and 1 attach the rename dialog.
        if(mode > 1) {
            btnRenameUser.setVisibility(View.GONE);
            btnChangeColor.setColorFilter(memberColor);
        }
        else {
            btnRenameUser.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(R.string.dialog_pick_user_name);

                    // Set an EditText view to get user input
                    final EditText input = new EditText(context);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    // The field is prefilled with the current name, with the cursor placed after
                    // the last character.
                    input.setText(getUser(position).name);
                    input.setSelection(input.getText().length());
                    alert.setView(input);

                    alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The typed text is stored as entered, with no trimming or empty
                            // check, and the same GroupEntry object is updated in memory and in
                            // the database.
                            String value = input.getText().toString();

                            GroupEntry gr = getUser(position);
                            gr.name = value;

                            database.updateGroupEntry(gr);

                            notifyDataSetChanged();
                        }
                    });

                    alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });

                    alert.show();
                }
            });
        }



        ImageView btnDeleteUser = (ImageView) convertView.findViewById(R.id.btnDeleteUser);
        btnDeleteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialStyledDialog.Builder(context)
                        .setIcon(R.drawable.icona_launcher)
                        .setHeaderColor(R.color.warning_color)
                        .setTitle(context.getResources().getString(R.string.warning))
                        .setDescription(context.getResources().getString(R.string.sure_to_delete))
                        .setPositiveText(context.getResources().getString(android.R.string.yes)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                // The member is resolved by the position captured when the row was
                                // bound.
                                GroupEntry gr = getUser(position);
                                if (gr == null) {
                                    Toast.makeText(context, "User not found!", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The steps run in this order: record the id on the app,
                                    // delete that id's messages in this group, delete the entry row, then remove
                                    // it from the in-memory array and redraw. removeAt uses the
                                    // same index that getUser just resolved.
                                    app.deletedUserIds.add(gr.id);

                                    messageDatabase.deleteMessagesOfType(groupId, gr.id);

                                    database.deleteGroupEntry(gr.id);
                                    users.removeAt(position);
                                    notifyDataSetChanged();
                                }
                                materialDialog.dismiss();
                            }
                        })
                        .setNegativeText(context.getResources().getString(android.R.string.no)).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                materialDialog.dismiss();
                            }
                        })
                        .build().show();
            }
        });

        // Non-editable rows make all three buttons invisible, zero their layout widths so they
        // take no space, and disable them so they ignore taps.
        if (!editable) {
            btnChangeColor.setVisibility(View.INVISIBLE);
            btnChangeColor.getLayoutParams().width = 0;
            btnChangeColor.setEnabled(false);

            btnDeleteUser.setVisibility(View.INVISIBLE);
            btnDeleteUser.getLayoutParams().width = 0;
            btnDeleteUser.setEnabled(false);

            btnRenameUser.setVisibility(View.INVISIBLE);
            btnRenameUser.getLayoutParams().width = 0;
            btnRenameUser.setEnabled(false);
        }

        return convertView;
    }

}
