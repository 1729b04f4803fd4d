/*
 * Screen where the user types a name, picks an icon from a grid and adds a home-screen shortcut
 * that opens MainActivity with that name. The grid holds the built-in avatar icons followed by an
 * add button, which starts image picking and cropping. The saved crop replaces the item at index 3
 * and becomes the selection. Pressing add shows an interstitial ad if one is loaded and adds the
 * shortcut once the ad closes; otherwise it adds the shortcut directly. On KitKat and above, the
 * shortcut goes through ShortcutHelper's permission check, which reports back through
 * onRequestPermissionsResult.
 */
package f.industries.fakemessages.Widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.Utils.WrapContentGridView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IconWidgetConfigureActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    EditText nameInput;
    WrapContentGridView iconGrid;
    IconAdapter iconAdapter;
    /**
     * IconAdapter holds this same list, so edits to its items show in the grid after
     * notifyDataSetChanged.
     */
    ArrayList<IconItem> icons = new ArrayList<>();

    /**
     * Static so that CreateShortcutTask can show it too. The dialog is not cancelable, so only its
     * button closes it.
     */
    public static void showNotSupportedDialog(Context context) {
        new MaterialStyledDialog.Builder(context)
                .setIcon(R.drawable.warning_icon)
                .setHeaderColor(R.color.warning_color)
                .setTitle(context.getResources().getString(R.string.warning))
                .setDescription(context.getResources().getString(R.string.launcher_not_supported))
                .setCancelable(false)
                .setPositiveText("Ok!").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * Reads the name and the selected icon at call time. On the ad path, that is when the ad
     * closes, not when add was pressed.
     */
    private void addShortcut() {
        String name = nameInput.getText().toString();
        IconItem icon = icons.get(iconAdapter.selectedIndex);

        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // These extras travel on the shortcut intent and reach MainActivity each time the shortcut
        // is opened. NEW_TASK is needed because the launcher, not an activity of this app, starts
        // it.
        intent.putExtra("fake_mode", true);
        intent.putExtra("fake_name", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // From KitKat on, the INSTALL_SHORTCUT permission is checked first. Older versions go
        // straight to the pin request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ShortcutHelper.addShortcutWithPermission(this, intent, name, icon, this);
        } else {
            addShortcutWhenPermitted(intent, name, icon, this);
        }
    }

    private void loadAd() {
        interstitialAd.loadAd(AppUtils.buildAdRequest());
    }

    public void startCropImage() {
        CropImage.startPickImageActivity(this);
    }

    public void createShortcut(Intent intent, String name, IconItem icon, Context context) {
        addShortcutWhenPermitted(intent, name, icon, context);
    }

    /**
     * Decodes the cropped image, writes it as a PNG into the icons folder and points the item at
     * index 3 to that file. The file name uses the bitmap's generation id. Any failure, including
     * a null stream or an image that cannot be decoded, is only logged, and the grid stays
     * unchanged.
     */
    public void saveCroppedIcon(Uri imageUri) {

        Log.d("IMG", "Crop Uri: " + imageUri.getPath());
        try {
            InputStream input = getContentResolver().openInputStream(imageUri);
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();

            String filePath = AppUtils.getImagesSubDir(this, "icons").getAbsolutePath() + "/img_" + bitmap.getGenerationId() + ".png";
            FileOutputStream destFile = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, destFile);
            destFile.close();

            // The cropped image takes the place of the entry at index 3
            IconItem iconItem = icons.get(3);
            // setPath clears the resource id and the add-button flag, so the adapter now loads
            // this item from the file.
            iconItem.setPath(filePath);

            iconAdapter.selectedIndex = 3;
            iconAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            Log.d("IMG", "Exception Save IMG: " + e.getMessage());
        }
    }

    void requestStoragePermission() {
        MainActivity.showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void addShortcutWhenPermitted(Intent intent, String name, IconItem icon, Context context) {
        // Pin support is checked before the task starts, so an unsupported launcher never triggers
        // the background load.
        if (android.support.v4.content.pm.ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            new CreateShortcutTask(this, this, name, icon, intent).execute(new Void[0]);
        } else {
            showNotSupportedDialog(context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cropping takes two steps. The picker's result starts the cropper, fixed to a 1:1 square
        // with PNG output, and the cropper's own result comes back through the second branch.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setAspectRatio(1, 1)
                    .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                    .setFixAspectRatio(true)
                    .start(this);
        }

        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Other result codes, such as a cancelled crop, do nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                saveCroppedIcon(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.d("IMG", result.getError().getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_widget_configure);

        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception ignored) {
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // When the listener's onAdClosed() fires, a new request is loaded and the shortcut is
        // added. This is the path taken when the click handler calls show() instead of addShortcut.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
                addShortcut();
            }
        });
        // The first ad is requested at startup so that one may be ready by the time add is
        // pressed.
        loadAd();

        AppUtils.deleteImageFolder(this, "icons");
        nameInput = findViewById(R.id.appwidget_text);
        findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString();

                // An empty name adds nothing and shows no message.
                if (name.length() <= 0)
                    return;

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    addShortcut();
                }
            }
        });

        // Built-in icons go first and the add button last, so the add button's index equals the
        // number of built-in icons.
        List<Integer> internalIcons = Arrays.asList(AppUtils.avatarIcons);
        for (Integer data : internalIcons) {
            icons.add(new IconItem(data));
        }

        IconItem addButton = new IconItem(R.drawable.add_circle);
        addButton.isAddButton = true;
        icons.add(addButton);

        iconGrid = findViewById(R.id.lstIcons);
        iconAdapter = new IconAdapter(this, icons);
        iconGrid.setAdapter(iconAdapter);

        iconGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The add button is never selected. Tapping it opens the image picker instead.
                if (icons.get(position).isAddButton) {
                    startCropImage();
                } else {
                    iconAdapter.selectedIndex = position;
                    iconAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are handed to ShortcutHelper, which resumes either the pending
        // shortcut or the image picker.
        ShortcutHelper.handlePermissionResult(this, requestCode, grantResults);
    }
}
