/*
 * Manages the statuses of one friend, shown both as a summary row and as a list, and adds, updates
 * and deletes them in StatusDatabase. onCreate takes the friend and that friend's status list from
 * the intent. A new image status comes from the options menu through the permission step, an image
 * pick and a crop; a text status comes from TxtStaActivity; both end in saveImage. Each change
 * goes to the database before refreshStatusRow rebuilds the row and the empty view. Add, update
 * and delete each set the friend's read status to -1, which onBackPressed returns along with the
 * friend id and the list.
 */
package f.industries.fakemessages.WhatsappManager.Sta.Manager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.Utils.OptionDialog;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.Sta.FullscreenStaActivity;
import f.industries.fakemessages.WhatsappManager.Sta.StatusEntry;
import f.industries.fakemessages.WhatsappManager.Sta.StatusGroups;
import f.industries.fakemessages.WhatsappManager.Sta.StatusRow;
import f.industries.fakemessages.WhatsappManager.StatusDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class StaFriendEditActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.lytFriendSta)
    LinearLayout lytFriendSta;
    @BindView(R.id.lstFriendSta)
    ListView lstFriendSta;
    @BindView(R.id.lytNoSta)
    RelativeLayout lytNoSta;


    Conversation friend;
    /**
     * Shared by the list adapter and the summary row, and returned to the caller under "con_pos".
     */
    ArrayList<StatusEntry> statuses;
    StatusAdapter adapter;
    StatusDatabase statusStore;

    boolean is24Hour;

    /**
     * Rebuilds the summary row from scratch on each call: old views are removed, a new StatusRow
     * is bound to the current list, and updateEmptyView refreshes the list below. A tap does
     * nothing while the list is empty.
     */
    public void refreshStatusRow() {
        lytFriendSta.removeAllViews();

        StatusRow staRow = new StatusRow(this);
        staRow.bind(statuses, 0, is24Hour, friend);
        staRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (statuses.size() > 0) {
                    // The fullscreen viewer gets its data as a sticky StatusGroups event with one
                    // entry keyed by friend.id. EventBus keeps a sticky event for subscribers that
                    // register later, so the activity started next can still receive it. "pos"
                    // carries the friend id and "con_pos" is 0.
                    HashMap<Integer, ArrayList<StatusEntry>> statusEntries = new HashMap<>();
                    statusEntries.put(friend.id, statuses);
                    StatusGroups groups = new StatusGroups(statusEntries);

                    EventBus.getDefault().postSticky(groups);
                    Intent showStaIntent = new Intent(getApplicationContext(), FullscreenStaActivity.class);
                    showStaIntent.putExtra("pos", friend.id);
                    showStaIntent.putExtra("con_pos", 0);
                    startActivity(showStaIntent);
                }
            }
        });

        lytFriendSta.addView(staRow);
        updateEmptyView();
    }

    /**
     * With copy set, the image at imageUri is decoded and written into the images dir. Otherwise
     * the URI's path is stored as it is. Any failure is logged and shown as "Error", and nothing
     * is added.
     */
    public void saveImage(Uri imageUri, boolean copy) {
        try {
            String fileUrl;
            // In copy mode the image is decoded and written again as a JPEG at quality 80, named
            // img_ plus the current time in milliseconds, and the absolute path of that file is
            // stored.
            if (copy) {
                InputStream in = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // If the input can't be decoded, bitmap is null and compress throws; the catch
                // below then shows "Error" and nothing is saved.
                in.close();
                File dir = AppUtils.getImagesDir(StaFriendEditActivity.this);

                File imgFile = new File(dir, "/img_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = new FileOutputStream(imgFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close();

                fileUrl = imgFile.getAbsolutePath();
            } else {
                // Only the path part of the URI is kept, so the string passed in must carry a
                // usable file path.
                fileUrl = imageUri.getPath();
            }

            friend.setReadStatus(-1);
            StatusEntry newStatus = new StatusEntry();
            newStatus.setContactId(friend.id);
            newStatus.setFilePath(fileUrl);
            newStatus.setTime(Calendar.getInstance());
            newStatus.setOwner(friend);

            statusStore.insertStatus(newStatus);
            // Read right after insertStatus, so it gives the id of the row just added, which
            // deleteStatus later uses.
            int statusId = statusStore.getLastId(true);
            newStatus.setStatusId(statusId);

            statuses.add(newStatus);

            // Sorts before redrawing, so the new entry need not end up last.
            saveStatuses();

        } catch (Exception e) {
            Log.d("IMG", "Exception Save IMG: " + e.getMessage());
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The caller has already changed the entry in place; this stores it, then re-sorts and
     * redraws, since its time may have moved.
     */
    public void updateStatus(StatusEntry status) {
        friend.setReadStatus(-1);
        statusStore.updateStatus(status);
        saveStatuses();
    }

    public void saveStatuses() {
        StatusDatabase.sortStatuses(statuses);
        refreshStatusRow();
    }

    /**
     * The database row goes first, then the media file at the entry's path, then the entry is
     * dropped from the shared list before the redraw.
     */
    public void deleteStatus(StatusEntry status) {
        friend.setReadStatus(-1);
        statusStore.deleteStatus(status.getStatusId());
        AppUtils.deleteMediaFile(status.getFilePath(), Message.MessageType.IMAGE);
        statuses.remove(status);
        refreshStatusRow();
    }

    /**
     * The empty layout is visible only when there are no statuses. The adapter is notified because
     * it shows the same list.
     */
    public void updateEmptyView() {
        lytNoSta.setVisibility(statuses.size() > 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the cropper library's image chooser; its result comes back to onActivityResult under
     * PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    public void startImagePicker() {
        CropImage.startPickImageActivity(StaFriendEditActivity.this);
    }

    /**
     * Asks again for read access to storage through MainActivity's permission dialog.
     */
    void requestStoragePermission() {
        MainActivity.showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A picked image goes on to the crop screen with the aspect ratio fixed to the display
        // size. For example, a 1080×1920 display locks the crop to 1080:1920, that is 9:16.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            CropImage.activity(CropImage.getPickImageResultUri(StaFriendEditActivity.this, result)).setGuidelines(CropImageView.Guidelines.ON)
                    .setCropShape(CropImageView.CropShape.RECTANGLE).setAspectRatio(size.x, size.y).setFixAspectRatio(true).start(StaFriendEditActivity.this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A finished crop is copied into the app's images dir. A crop error is only logged,
            // and a cancel does nothing.
            CropImage.ActivityResult cropResult = CropImage.getActivityResult(result);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = cropResult.getUri();

                saveImage(resultUri, true);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = cropResult.getError();
                Log.d("IMG", error.getMessage());
            }
        } else if (requestCode == 14012 && resultCode == Activity.RESULT_OK) {
            // 14012 is the request code the menu uses to start TxtStaActivity. Its "txtStatus"
            // extra is parsed as a URI and stored by path, without copying.
            saveImage(Uri.parse(result.getStringExtra("txtStatus")), false);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the friend id, the possibly edited list and the read status; the read status is
        // -1 if anything changed here.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("con", friend.id);
        returnIntent.putExtra("con_pos", statuses);
        returnIntent.putExtra("readState", friend.getReadStatus());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sta_friend_edit);
        ButterKnife.bind(this);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception ignored) {
        }

        statusStore = StatusDatabase.getInstance(getApplicationContext());

        // In this activity "con" carries a single Conversation and "con_pos" a list of
        // StatusEntry.
        friend = (Conversation) getIntent().getSerializableExtra("con");
        statuses = (ArrayList<StatusEntry>) getIntent().getSerializableExtra("con_pos");

        is24Hour = DateFormat.is24HourFormat(this);

        getSupportActionBar().setTitle(friend.getFriendName());

        adapter = new StatusAdapter(this, statuses, null, this);
        lstFriendSta.setAdapter(adapter);

        // Builds the summary row and sets the empty view once the adapter exists, since
        // refreshStatusRow ends by notifying it.
        refreshStatusRow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sta_manager_friend, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionNewSta:
                // The dialog's which index follows this array: 0 adds an image, 1 adds a text
                // status.
                OptionDialog.OptionItem[] items = {
                        new OptionDialog.OptionItem(getString(R.string.add_image), R.drawable.camera_rounded),
                        new OptionDialog.OptionItem(getString(R.string.add_text_status), R.drawable.ic_title_white_24dp)
                };

                OptionDialog.showItemDialog(StaFriendEditActivity.this, getString(R.string.edit), items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // An image status first goes through the storage permission check in
                            // StaFriendEditPermissions.
                            StaFriendEditPermissions.checkStoragePermissions(StaFriendEditActivity.this);
                        } else {
                            Intent createText = new Intent(getApplicationContext(), TxtStaActivity.class);
                            StaFriendEditActivity.this.startActivityForResult(createText, 14012);
                        }
                    }
                });
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Forwards the result to StaFriendEditPermissions, which receives this activity along with
        // the request code and the grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StaFriendEditPermissions.onPermissionsResult(StaFriendEditActivity.this, requestCode, grantResults);
    }
}
