/*
 * Previews a picked image before it is sent as a chat photo. onCreate resolves the uri to a file
 * through UriResolver, decodes it downsampled, turns it upright and keeps it in photo. sendPhoto
 * compresses that same bitmap. The send listener is attached only after photo is known to be
 * non-null.
 */
package f.industries.fakemessages.Utils.PhotoEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import f.industries.fakemessages.ConversazioneInfoActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.AppUtils;
import f.industries.fakemessages.Utils.Pair;
import f.industries.fakemessages.Utils.UriResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picked image ("photoPath", a uri string) with a caption field and the contact's
 * picture ("con", a file path, may be empty). Sending saves the image, downsampled for 800x800
 * and rotated by its orientation, to the images dir and returns its path as "photoPath" and the
 * caption as "MSg". An image that cannot be read closes the editor without a result.
 */
public class PhotoEditorActivity extends AppCompatActivity {

    ImageView photoView;
    ImageView contactView;
    EditText captionEditText;
    ImageView sendButton;
    Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        photoView = (ImageView) findViewById(R.id.imgPhotoEditor);
        contactView = (ImageView) findViewById(R.id.imgPhotoEditorContact);
        captionEditText = (EditText) findViewById(R.id.txtPhotoCaption);
        sendButton = (ImageView) findViewById(R.id.btnPhotoSend);

        Uri uri = Uri.parse(getIntent().getStringExtra("photoPath"));
        // Null when the uri cannot be mapped to a file. Otherwise first is a file path.
        Pair<String, String> picked = UriResolver.resolve(this, uri);
        // For a 4000x3000 image the sample size goes to 2 (2000x1500). It stops there because
        // 3000/4 = 750 is below 800.
        photo = picked == null ? null : AppUtils.decodeSampledBitmap(new File(picked.first), 800, 800);
        if (photo == null) {
            Toast.makeText(this, R.string.generic_error, Toast.LENGTH_LONG).show();
            finish();
            // The return keeps the rest of onCreate from touching a null photo after finish().
            return;
        }
        int orientation = ConversazioneInfoActivity.getImageOrientation(getApplicationContext(), uri);
        // The angle is fed to postRotate, so it is in degrees. Only positive values rotate; 0
        // keeps the decoded bitmap.
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // Builds a new filtered bitmap. A 90 or 270 turn swaps its width and height.
            photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
        }
        photoView.setImageBitmap(photo);

        String picture = getIntent().getStringExtra("con");
        if (picture == null || picture.isEmpty())
            Glide.with(this).load(R.drawable.avatar).into(contactView);
        else
            Glide.with(this).load(picture).into(contactView);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPhoto();
            }
        });
    }

    void sendPhoto() {
        // The millisecond timestamp gives each sent photo its own file name.
        String path = AppUtils.getImagesDir(this).getAbsolutePath() + "/img_" + System.currentTimeMillis() + ".jpg";
        // The try-with-resources closes the stream on both paths. On IOException the editor stays
        // open and no result is set.
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.generic_error, Toast.LENGTH_LONG).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("photoPath", path);
        // The caller must read the caption under this exact key, "MSg".
        data.putExtra("MSg", captionEditText.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
