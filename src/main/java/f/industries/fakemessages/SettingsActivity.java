/*
 * Lets the user change the settings kept in the private "PREF" preferences. Each control writes
 * its key at once with apply(), so leaving the screen needs no save step. The profile picture
 * changes through a chain of calls. A tap asks SettingsPermissions for storage access, and the
 * chooser result opens a fixed 1:1 rectangle crop. The crop result is written to a file whose path
 * replaces "PROFILE_IMAGE", and the avatar is then reloaded. prefs is set in onCreate before any
 * listener or loadProfileImage can read it.
 */
package f.industries.fakemessages;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.Utils.SettingsSwitch;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.Settings.EmojiSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's settings, stored in the "PREF" preferences: the fake app name shown as the home title
 * ("fkappname"), the user's own profile picture ("PROFILE_IMAGE"), the no-ads switch
 * ("call_settings"), and the entry to the emoji manager. MainActivity starts it for request 1717
 * and refreshes its title on any result.
 */
public class SettingsActivity extends AppCompatActivity {

    SharedPreferences prefs;
    ImageView imgSettingsProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings);
        // getSupportActionBar() returns null when the theme has no action bar. The empty catch
        // then swallows the NullPointerException, so the screen still opens, only without the up
        // arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
        }
        // Must be assigned before the listeners below and loadProfileImage run, since all of them
        // read prefs.
        prefs = getSharedPreferences("PREF", MODE_PRIVATE);

        // An empty name makes the home show the app name.
        findViewById(R.id.txtSettingsAppName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle(R.string.fake_app_name);
                final EditText et = new EditText(SettingsActivity.this);
                et.setHint(R.string.app_name);
                // The field starts with the saved name, or empty, which lets the hint show.
                et.setText(prefs.getString("fkappname", ""));
                // Puts the cursor after the prefilled text.
                et.setSelection(et.getText().length());

                // The margins are raw pixels, not converted from dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);

                LinearLayout container = new LinearLayout(SettingsActivity.this);
                container.setOrientation(LinearLayout.VERTICAL);

                // The EditText sits inside a LinearLayout so that these layout params and margins
                // take effect.
                container.addView(et, params);
                builder.setView(container);
                builder.setCancelable(true);
                // Only Save writes the name. Cancelling or tapping outside keeps the stored value.
                builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        prefs.edit().putString("fkappname", et.getText().toString()).apply();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        imgSettingsProfile = (ImageView) findViewById(R.id.imgSettingsProfile);
        // Needs imgSettingsProfile assigned on the line above.
        loadProfileImage();
        findViewById(R.id.lytSettingsProfileImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsPermissions.requestStoragePermission(SettingsActivity.this);
            }
        });

        // When on, MainActivity shows no banner and no interstitial.
        final SettingsSwitch switchNoAds = (SettingsSwitch) findViewById(R.id.switchNoAds);
        // The default false means nothing is stored until the first tap.
        switchNoAds.setChecked(prefs.getBoolean("call_settings", false));
        switchNoAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores whatever isChecked reports when the click is handled.
                prefs.edit().putBoolean("call_settings", switchNoAds.isChecked()).apply();
            }
        });

        findViewById(R.id.txtSettingsEmoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, EmojiSelectorActivity.class));
            }
        });
    }

    /**
     * Shows the saved picture cut to a circle, or the default avatar. With the default "" the File
     * points at no existing file, so the avatar drawable is loaded instead. The placeholder and
     * error images are also the avatar, so a missing or unreadable file looks the same as no
     * picture.
     */
    private void loadProfileImage() {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar)
                .apply(new RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(this)}));

        File imgFile = new File(prefs.getString("PROFILE_IMAGE", ""));

        (imgFile.exists() && imgFile.isFile()
                ? Glide.with(this).load(imgFile)
                : Glide.with(this).load(R.drawable.avatar))
                .apply(options)
                .into(imgSettingsProfile);
    }

    /**
     * Storage is granted: the picked image goes on to a square crop (requests 200 and 203).
     */
    void useStorage() {
        // Opens the library's image chooser. Its result comes back to onActivityResult under
        // PICK_IMAGE_CHOOSER_REQUEST_CODE.
        CropImage.startPickImageActivity(this);
    }

    void onStorageDenied() {
        // Reuses MainActivity's dialog for a refused permission, naming read access to storage.
        MainActivity.showPermissionDialog(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The crop is copied into the images dir and becomes the profile picture, and the previous
     * picture file is deleted. Any failure is only logged, and the picture stays as it was.
     */
    void saveProfileImage(Uri imageUri) {
        try {
            // Decodes the crop at full size. If the stream cannot be decoded, bitmap is null, the
            // next line throws, and the catch below ends the attempt.
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
            // The name comes from the bitmap's generation id.
            File imgFile = new File(AppUtils.getImagesDir(this), "/img_" + bitmap.getGenerationId() + ".png");
            FileOutputStream fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            // The file is complete and closed before the preference can point at it.
            fos.close();

            // The same name can come back after a restart, and then the old file is the new one.
            String oldPath = prefs.getString("PROFILE_IMAGE", "");
            if (!oldPath.equals(imgFile.getAbsolutePath()))
                AppUtils.deleteMediaFile(oldPath, Message.MessageType.IMAGE);
            // Order of steps: new file written, old file deleted, then the path stored, then the
            // view reloaded from that path.
            prefs.edit().putString("PROFILE_IMAGE", imgFile.getAbsolutePath()).apply();
            loadProfileImage();
        } catch (Exception e) {
            Log.d("IMG", "Exception Save IMG: " + e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First stage: a picked image goes straight into the square cropper. A result other than
        // RESULT_OK at either stage changes nothing.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.activity(CropImage.getPickImageResultUri(this, data))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setAspectRatio(1, 1)
                    .setFixAspectRatio(true)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // Second stage: the uri of the cropped image.
            saveProfileImage(CropImage.getActivityResult(data).getUri());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results on, so SettingsPermissions decides between useStorage and
        // onStorageDenied.
        SettingsPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like Back and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
