/*
 * Lets the user manage fake statuses in three tabs: their own statuses, friends' statuses and
 * settings. The starting intent supplies the conversations and a map from conversation id to
 * status list. Changes are kept in that map and, for adds and deletes, in StatusDatabase as well.
 * Own statuses sit under key -1 and are also held in statuses, which feeds the list adapter.
 * Editors for seen-by lists, a friend's statuses and text statuses are started for a result, and
 * onActivityResult applies each result by its request code. Leaving through back or home returns
 * the whole map to the caller.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.Utils.OptionDialog;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.StatusDatabase;
import f.industries.fakemessages.WhatsappManager.Sta.Manager.MyStaSeenByEditActivity;
import f.industries.fakemessages.WhatsappManager.Sta.Manager.StaFriendEditActivity;
import f.industries.fakemessages.WhatsappManager.Sta.Manager.StatusAdapter;
import f.industries.fakemessages.WhatsappManager.Sta.Manager.TxtStaActivity;
import f.industries.fakemessages.adapter.ChatListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents activity where user can create, edit, delete statuses.
 * The statuses of the user himself are stored under the key -1.
 */
public class StaManagerActivity extends AppCompatActivity {
    /**
     * Adapter for lstMySta, built over statuses; it is replaced whenever statuses is rebound to
     * another list object.
     */
    StatusAdapter adapter;
    /**
     * The system's 12/24-hour setting, read once in onCreate and passed to every friend row for
     * its time label.
     */
    boolean use24HourClock;

    /**
     * Tab flags kept in step with the bottom navigation. meTabShown decides whether a cropped
     * image is saved and what the new-status item offers; settingsTabShown hides the options menu.
     */
    boolean meTabShown = true;
    boolean settingsTabShown = false;

    /**
     * Position in statuses of the status whose seen-by list is being edited; set by editMyStatus
     * and read when request 14010 returns.
     */
    int selectedStatusIndex = 0;

    /**
     * Conversations from the starting intent. They are passed to the seen-by editor, filtered for
     * the friend picker and walked by clearAllStatuses.
     */
    ArrayList<Conversation> contacts;
    /**
     * Status lists per conversation id, with key -1 for own statuses. saveStatusImage,
     * removeContactStatuses and clearAllStatuses change this map and statusStore together; the
     * 14010 and 14011 result branches change only memory.
     */
    HashMap<Integer, ArrayList<StatusEntry>> statusesByContact;

    /**
     * Own statuses shown in the Me tab. This is the list stored under -1 when the intent map has
     * that key; otherwise it is a separate list that is not in the map, and onBackPressed puts it
     * back under -1 when it is not empty.
     */
    ArrayList<StatusEntry> statuses;
    /**
     * Shared database instance obtained from StatusDatabase.getInstance in onCreate.
     */
    StatusDatabase statusStore;

    @BindView(R.id.staManNavigation)
    BottomNavigationView staManNavigation;
    @BindView(R.id.lytMe)
    RelativeLayout lytMe;
    @BindView(R.id.lytFriend)
    RelativeLayout lytFriend;
    @BindView(R.id.lytSettings)
    ScrollView lytSettings;
    @BindView(R.id.lstMySta)
    ListView lstMySta;
    @BindView(R.id.lytNoStatusMe)
    RelativeLayout lytNoStatusMe;
    @BindView(R.id.lytNoStatusFriends)
    RelativeLayout lytNoStatusFriends;
    @BindView(R.id.lytFriendSta)
    LinearLayout lytFriendSta;
    @BindView(R.id.btnClearAllSta)
    Button btnClearAllSta;

    /**
     * Opens the editor for Text status.
     * After a text status is added, {@link #onActivityResult(int, int, Intent)} will be called.
     */
    private void openTextStatusEditor() {
        Intent txtSta = new Intent(getApplicationContext(), TxtStaActivity.class);
        // Request code 14012 routes the result to the text-status branch of onActivityResult,
        // which saves the returned path as an own status without copying it.
        startActivityForResult(txtSta, 14012);
    }

    /**
     * Redraws both tabs: first the Me list and its empty view, then the friend rows rebuilt from
     * statusesByContact.
     */
    public void refreshAll() {
        updateMeEmptyState();
        rebuildFriendRows();
        onStatusesChanged();
    }

    /**
     * Opens the activity for selecting conversations for given status.
     */
    public void editMyStatus(int index) {
        if (statuses == null) {
            Toast.makeText(this, "Error :-( (110) - Please write us an email!", Toast.LENGTH_LONG).show();
            return;
        }
        // An index at or past the end, for example 3 in a list of 3, shows an error instead of
        // opening the editor.
        if (statuses.size() > index) {
            // Stored because the editor's result carries only the seen-by list, not the status it
            // belongs to.
            selectedStatusIndex = index;
            Intent sta = new Intent(this, MyStaSeenByEditActivity.class);
            // The editor receives every conversation under "con" and the chosen status under
            // "con_pos"; its result comes back as request 14010.
            sta.putExtra("con", contacts);
            sta.putExtra("con_pos", statuses.get(index));
            startActivityForResult(sta, 14010);
        } else {
            Toast.makeText(this, "Error :-( (111) - Please write us an email!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a new status for the given contact. When needSave is set, the picture behind the uri
     * is first copied to the app's image folder.
     */
    public void saveStatusImage(Uri imageUri, int userId, boolean needSave) {
        String realPath;
        try {
            if (needSave) {
                // With needSave, the picked content is decoded to a bitmap and written as a JPEG
                // at quality 80 into the app's image folder. The copy's absolute path is what gets
                // stored.
                InputStream in = getContentResolver().openInputStream(imageUri);
                Bitmap mBitmap = BitmapFactory.decodeStream(in);
                in.close();

                File file = AppUtils.getImagesDir(this);
                // The file name comes from the time of saving, which does not come back after a
                // restart as a bitmap's generation id does.
                File outFile = new File(file, "/img_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fOut = new FileOutputStream(outFile);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.close();
                realPath = outFile.getAbsolutePath();
            }
            else {
                // Without copying, the stored value is the path part of the uri. For a uri parsed
                // from a plain path such as /dir/a.jpg, that is the same path.
                realPath = imageUri.getPath();
            }

            // Whether the image was copied or not, the entry is stamped with the current time. It
            // is written to statusStore before it is added to memory.
            StatusEntry entry = new StatusEntry();
            entry.setContactId(userId);
            entry.setFilePath(realPath);
            entry.setTime(Calendar.getInstance());

            statusStore.insertStatus(entry);

            // The id is read back after the insert, so the entry held in memory carries the row id
            // that deleteStatus and removeContactStatuses later delete by.
            entry.setStatusId(statusStore.getLastId(true));

            // Creates the contact's list when this is its first status.
            if (!statusesByContact.containsKey(userId)) {
                statusesByContact.put(userId, new ArrayList<StatusEntry>());
            }

            statusesByContact.get(userId).add(entry);

            // When statuses is the separate list from onCreate (no -1 key at the start, or after
            // clearAllStatuses removed it), it is still empty after the add above. It is then
            // swapped for the map's list and given a new adapter. When statuses already is the
            // map's list, the add made it non-empty and this step is skipped.
            if (userId == -1 && statuses.size() == 0) {
                statuses = statusesByContact.get(userId);

                adapter = new StatusAdapter(this, statuses, this, null);
                lstMySta.setAdapter(adapter);
            }

            // Re-sorts own statuses and redraws the Me list; the friend rows are left as they are.
            saveAndRefresh();
        }
        catch (Exception e) {
            // Any failure ends here: an unreadable uri, a write error or a database error. A
            // failure before statusesByContact is touched leaves memory unchanged.
            Log.d("IMG", "Exception Save IMG: " + e.getMessage());
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    public void updateStatus(StatusEntry entry) {
        // Writes the changed entry to the store, then re-sorts and redraws the Me list.
        statusStore.updateStatus(entry);
        saveAndRefresh();
    }

    public void editContactStatuses(Conversation partner) {
        // Makes sure the editor receives a list, even an empty one. An empty list left here is
        // dropped by the next rebuildFriendRows.
        if (!statusesByContact.containsKey(partner.id)) {
            statusesByContact.put(partner.id, new ArrayList<StatusEntry>());
        }

        Intent intent = new Intent(getApplicationContext(), StaFriendEditActivity.class);
        // The conversation goes under "con" and its statuses under "con_pos". Request 14011's
        // result replaces that list in the map.
        intent.putExtra("con", partner);
        intent.putExtra("con_pos", statusesByContact.get(partner.id));
        startActivityForResult(intent, 14011);
    }

    public void saveAndRefresh() {
        // Only own statuses are sorted here; friend lists keep their order.
        StatusDatabase.sortStatuses(statuses);
        updateMeEmptyState();
    }

    public void removeContactStatuses(int contactId) {
        if (statusesByContact.containsKey(contactId)) {
            // Removes the contact's statuses from the store as well as from memory. Only those go:
            // the contact stays among who saw my statuses (deleteByConversation drops that too).
            for (StatusEntry entry : statusesByContact.get(contactId))
                statusStore.deleteStatus(entry.getStatusId());
            statusesByContact.remove(contactId);
        }

        // Then redraws the friend rows.
        rebuildFriendRows();
    }

    /**
     * Removes given status entry from database.
     * @param entry Status entry which should be deleted.
     */
    public void deleteStatus(StatusEntry entry) {
        // The database row goes first, then the media file at the entry's path, then the in-memory
        // entry. ArrayList.remove matches the entry with equals.
        statusStore.deleteStatus(entry.getStatusId());
        AppUtils.deleteMediaFile(entry.getFilePath(), Message.MessageType.IMAGE);

        if (statuses.size() > 0) {
            statuses.remove(entry);
        }

        updateMeEmptyState();
    }

    public void updateMeEmptyState() {
        // The empty view shows only when statuses has no entries. Notifying the adapter redraws
        // from whatever list it was built on.
        lytNoStatusMe.setVisibility(statuses.size() > 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void rebuildFriendRows() {
        // Rows are rebuilt from scratch each time, so every click handler refers to the current
        // map contents.
        lytFriendSta.removeAllViews();

        // An explicit iterator lets empty lists be removed while walking the map. Removing through
        // the map itself during the loop would make the next step throw
        // ConcurrentModificationException.
        Iterator entries = statusesByContact.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry thisEntry = (Map.Entry) entries.next();

            ArrayList<StatusEntry> entryStatuses = (ArrayList<StatusEntry>) thisEntry.getValue();
            // Own statuses (-1) belong to the Me tab, not to this list.
            if ((int) thisEntry.getKey() == -1) {
                continue;
            }

            // Empty lists, such as one left by editContactStatuses after its editor returned
            // nothing, are removed from the map here.
            if (entryStatuses.size() == 0) {
                entries.remove();
                continue;
            }

            // The row's conversation is the owner of the first status. A list whose first owner is
            // null gets no row but stays in the map.
            final Conversation conversation = entryStatuses.get(0).getOwner();
            if (conversation == null) {
                continue;
            }

            StatusRow row = new StatusRow(this);
            // A selected value of -1 makes the ring fill 0 of its n blocks.
            row.bind(entryStatuses, -1, use24HourClock, conversation);
            row.showDeleteButton();

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row opens that contact's status editor, request 14011.
                    editContactStatuses(conversation);
                }
            });

            row.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialStyledDialog.Builder(StaManagerActivity.this)
                            .setIcon(R.drawable.warning_icon)
                            .setHeaderColor(R.color.warning_color)
                            .setTitle(getResources().getString(R.string.warning))
                            .setDescription(getResources().getString(R.string.sure_to_delete))
                            .setCancelable(true)
                            .setPositiveText(getResources().getString(android.R.string.yes)).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // On confirm, the conversation's read status is reset to 0,
                                    // then its statuses are deleted from the store and memory and
                                    // the rows are redrawn.
                                    conversation.setReadStatus(0);
                                    removeContactStatuses(conversation.id);
                                    dialog.dismiss();
                                }
                            }).setNegativeText(getResources().getString(android.R.string.no)).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .build()
                            .show();
                }
            });

            lytFriendSta.addView(row);
        }

        // The empty view follows the rows actually added, so lists skipped for a null owner count
        // as no status.
        if (lytFriendSta.getChildCount() == 0) {
            lytNoStatusFriends.setVisibility(View.VISIBLE);
        }
        else {
            lytNoStatusFriends.setVisibility(View.GONE);
        }
    }

    public void onStatusesChanged() {
        // Empty hook, called at the end of refreshAll().
    }

    public void clearAllStatuses() {
        // Own statuses are cleared both in the map and in statuses, since statuses may be a
        // separate list that is not stored under -1.
        if (statusesByContact.containsKey(-1)) {
            statusesByContact.remove(-1);
        }

        if (statuses.size() > 0) {
            statuses.clear();
        }

        // Store rows are deleted by conversation: -1 first, then each known contact. Map entries
        // whose id is not in contacts stay in memory.
        statusStore.deleteByConversation(-1);

        for (Conversation conversation : contacts) {
            if (statusesByContact.containsKey(conversation.id)) {
                statusesByContact.remove(conversation.id);
            }

            statusStore.deleteByConversation(conversation.id);
        }

        // Redraws both tabs from the emptied data.
        refreshAll();
    }

    public void startImageCrop() {
        // Opens the cropper library's image chooser; its result returns as
        // PICK_IMAGE_CHOOSER_REQUEST_CODE.
        CropImage.startPickImageActivity(this);
    }

    void requestStoragePermission() {
        // Hands the storage-read permission request to MainActivity's dialog.
        MainActivity.showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 14010 is the seen-by editor, 14011 a friend's statuses, then the chooser
        // and cropper codes, and 14012 a text status. Results other than OK are ignored, except a
        // crop error.
        if (requestCode == 14010) {
            if (resultCode == Activity.RESULT_OK) {
                // The seen-by editor returns the chosen viewers under "con".
                ArrayList<StatusItem> seenBy = (ArrayList<StatusItem>) data.getSerializableExtra("con");
                if (statuses.contains(selectedStatusIndex)) {
                    Toast.makeText(this, "Error :-( (112) - Please write us an email!", Toast.LENGTH_LONG).show();
                    return;
                }

                // Applies the viewers to the status picked in editMyStatus, then re-sorts. Only
                // memory is changed here.
                statuses.get(selectedStatusIndex).setSeenBy(seenBy);
                saveAndRefresh();
            }
        } else if (requestCode == 14011) {
            if (resultCode == Activity.RESULT_OK) {
                // The friend editor returns the conversation id, its edited status list and the
                // read state to set on it.
                int id = (Integer) data.getSerializableExtra("con");
                ArrayList<StatusEntry> res = (ArrayList<StatusEntry>) data.getSerializableExtra("con_pos");
                int readState = (Integer) data.getSerializableExtra("readState");

                // An empty list removes the contact from the map. Otherwise the list is replaced
                // and the read state is set on the owner of its first status. Only memory changes
                // here.
                if (res.size() == 0) {
                    if (statusesByContact.containsKey(id)) {
                        statusesByContact.remove(id);
                    }
                }
                else {
                    if (statusesByContact.containsKey(id)) {
                        statusesByContact.remove(id);
                    }

                    statusesByContact.put(id, res);

                    statusesByContact.get(id).get(0).getOwner().setReadStatus(readState);
                }

                // Friend rows are redrawn in both cases.
                rebuildFriendRows();
            }
        } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            // Image picked, open the cropper
            if (resultCode == Activity.RESULT_OK) {
                // Fixes the crop frame to the screen's width-to-height ratio; for example, a 1080
                // by 1920 display gives a 9:16 crop.
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                CropImage.activity(CropImage.getPickImageResultUri(this, data)).setGuidelines(CropImageView.Guidelines.ON).setCropShape(CropImageView.CropShape.RECTANGLE).setAspectRatio(size.x, size.y).setFixAspectRatio(true).start(this);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Result of the cropper
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = result.getUri();
                // A cropped image is saved only on the Me tab, as an own status (-1) copied into
                // the app's folder.
                if (meTabShown) {
                    saveStatusImage(uri, -1, true);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is logged when it has an exception, and a toast is shown either
                // way.
                Exception error = result.getError();
                if (error != null) {
                    Log.d("IMG", error.getMessage());
                }
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 14012) {
            if (resultCode == Activity.RESULT_OK) {
                // The text editor returns a path under "txtStatus". It is stored as an own status
                // without copying.
                String path = data.getStringExtra("txtStatus");
                saveStatusImage(Uri.parse(path), -1, false);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBackPressed() {
        // Rewrites key -1 from statuses and drops it when there are no own statuses, so the
        // returned map matches what the Me tab showed.
        if (statusesByContact.containsKey(-1)) {
            statusesByContact.remove(-1);
        }

        if (statuses.size() > 0) {
            statusesByContact.put(-1, statuses);
        }

        Intent i = new Intent();
        // The caller gets the whole map under "con" with RESULT_OK each time the screen is left
        // this way.
        i.putExtra("con", statusesByContact);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sta_manager);
        ButterKnife.bind(this);

        try {
            // getSupportActionBar can return null; any failure here only leaves the screen without
            // an up button.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        catch (Exception e) {

        }

        use24HourClock = android.text.format.DateFormat.is24HourFormat(this);
        statusStore = StatusDatabase.getInstance(getApplicationContext());

        // The caller must supply the conversation list under "con" and the id-to-statuses map
        // under "con_pos"; later code uses both directly.
        contacts = (ArrayList<Conversation>) getIntent().getSerializableExtra("con");
        statusesByContact = (HashMap<Integer, ArrayList<StatusEntry>>) getIntent().getSerializableExtra("con_pos");
        // Each tab shows one of the three layouts and sets the tab flags. invalidateOptionsMenu
        // rebuilds the menu so onCreateOptionsMenu can hide it on the settings tab.
        staManNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.action_sta_me) {
                    lytMe.setVisibility(View.VISIBLE);
                    lytFriend.setVisibility(View.GONE);
                    lytSettings.setVisibility(View.GONE);

                    meTabShown = true;
                    settingsTabShown = false;
                } else if (item.getItemId() == R.id.action_sta_friends) {
                    lytMe.setVisibility(View.GONE);
                    lytFriend.setVisibility(View.VISIBLE);
                    lytSettings.setVisibility(View.GONE);

                    meTabShown = false;
                    settingsTabShown = false;
                } else if (item.getItemId() == R.id.action_sta_settings) {
                    lytMe.setVisibility(View.GONE);
                    lytFriend.setVisibility(View.GONE);
                    lytSettings.setVisibility(View.VISIBLE);

                    meTabShown = false;
                    settingsTabShown = true;
                }

                invalidateOptionsMenu();
                return true;
            }
        });

        statuses = new ArrayList<>();
        if (statusesByContact.containsKey(-1)) {
            statuses = statusesByContact.get(-1);
        }

        adapter = new StatusAdapter(this, statuses, this, null);
        lstMySta.setAdapter(adapter);

        // Tapping an own status opens its seen-by editor.
        lstMySta.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                editMyStatus(i);
            }
        });

        // Clearing every status asks for confirmation first.
        btnClearAllSta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new MaterialStyledDialog.Builder(StaManagerActivity.this)
                        .setIcon(R.drawable.warning_icon)
                        .setHeaderColor(R.color.warning_color)
                        .setTitle(getResources().getString(R.string.warning))
                        .setDescription(getResources().getString(R.string.sure_to_delete))
                        .setCancelable(true)
                        .setPositiveText(getResources().getString(android.R.string.yes)).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                clearAllStatuses();
                                dialog.dismiss();
                            }
                        }).setNegativeText(getResources().getString(android.R.string.no)).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }) .build()
                        .show();
            }
        });

        // The first draw needs the adapter and listeners set up above.
        refreshAll();

        // A true "txtStatus" extra opens the text editor as soon as the screen is built.
        if (getIntent().getBooleanExtra("txtStatus", false)) {
            openTextStatusEditor();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sta_manager, menu);

        // Runs again after every tab change through invalidateOptionsMenu. On the settings tab
        // every item is hidden.
        if (settingsTabShown)
        {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.actionNewSta: {
                // On the Me tab, a chooser offers an image (index 0) or a text status.
                if (meTabShown) {
                    OptionDialog.OptionItem items[] = new OptionDialog.OptionItem[]{ new OptionDialog.OptionItem(getString(R.string.add_image), R.drawable.camera_rounded), new OptionDialog.OptionItem(getString(R.string.add_text_status), R.drawable.ic_title_white_24dp) };
                    OptionDialog.showItemDialog(this, getString(R.string.edit), items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // The image option goes through the storage permission check
                                // first; the text option needs none.
                                PermissionHelper.checkStoragePermissions(StaManagerActivity.this);
                                return;
                            }
                            openTextStatusEditor();
                        }
                    });
                }
                else {
                    // On the friends tab, only non-group conversations can be given statuses. This
                    // local list shadows the field of the same name.
                    ArrayList<Conversation> contacts = new ArrayList<>();
                    for (Conversation con : this.contacts) {
                        if (!con.isGroup()) {
                            contacts.add(con);
                        }
                    }

                    // When there is no such conversation, a warning is shown and no editor opens.
                    if (contacts.size() == 0) {
                        new MaterialStyledDialog.Builder(this)
                                .setIcon(R.drawable.warning_icon)
                                .setHeaderColor(R.color.warning_color)
                                .setTitle(getResources().getString(R.string.warning))
                                .setDescription(getResources().getString(R.string.no_more_conversations))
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

                    final ChatListAdapter chatAdapter = new ChatListAdapter(getApplicationContext(), contacts);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.ic_account_circle_black_24dp);
                    builder.setTitle(R.string.select_conversation);
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    builder.setAdapter(chatAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens the picked conversation's status editor; an empty list is made
                            // for it first if needed.
                            final Conversation conversation = chatAdapter.getChat(i);
                            editContactStatuses(conversation);
                        }
                    });

                    builder.show();
                }

                return true;
            }
            case android.R.id.home: {
                // Up behaves like back, so the map is returned to the caller.
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are passed on to PermissionHelper together with this activity.
        PermissionHelper.onPermissionsResult(this, requestCode, grantResults);
    }
}
