/*
 * Shows and edits the user's own profile: the name, status and number are kept as strings in the
 * "PREF" shared preferences and drawn in emoji-capable text views, and a circular picture is
 * loaded from a stored file path. onCreate binds the views and makes a tap on each text field open
 * an edit dialog. A tap on the picture area opens SettingsActivity, and refreshProfileViews then
 * fills everything from the preferences. Each dialog's Save writes its key at once and updates
 * only its own view, so the preferences stay the one source that refreshProfileViews reads back.
 */
package f.industries.fakemessages.Profile.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.R;
import f.industries.fakemessages.SettingsActivity;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;

import java.io.File;

public class MyProfileActivity extends AppCompatActivity {

    @BindView(R.id.imgFotoProfilo)
    ImageView imgFotoProfilo;
    @BindView(R.id.txtMyUsername)
    EmojiTextView txtMyUsername;
    @BindView(R.id.statoTesto)
    EmojiTextView statoTesto;
    @BindView(R.id.txtNumero)
    EmojiTextView txtNumero;
    @BindView(R.id.lytProfileImage)
    RelativeLayout lytProfileImage;

    /**
     * Assigned in onCreate before any listener or refreshProfileViews can read it; all three
     * dialogs and refreshProfileViews share this one instance and its keys.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // Must follow setContentView, since binding looks the views up in the inflated layout;
        // every later line uses the bound fields.
        ButterKnife.bind(this);
        setTitle(getString(R.string.show_profile));
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is swallowed, so the screen still opens, just without an Up button.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
        }
        prefs = getSharedPreferences("PREF", MODE_PRIVATE);
        // Emoji are drawn 30% larger than the surrounding text, based on the current pixel text
        // size: a 40 px font gives (int) 52.0 = 52 px emoji.
        txtMyUsername.setEmojiSize((int) (txtMyUsername.getTextSize() * 1.3));
        statoTesto.setEmojiSize((int) (statoTesto.getTextSize() * 1.3));
        txtNumero.setEmojiSize((int) (txtNumero.getTextSize() * 1.3));
        // Tapping the name opens a dialog prefilled with the stored name, with the cursor placed
        // at its end.
        txtMyUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
                builder.setTitle(R.string.contact_name);
                final EditText et = new EditText(MyProfileActivity.this);
                et.setHint(R.string.contact_name);
                // The stored value is shown raw, so an unset name gives an empty field with the
                // hint visible rather than the default display name.
                et.setText(prefs.getString("setUsername", ""));
                et.setSelection(et.getText().length());

                // MATCH_PARENT makes the field span the dialog width. The margins are raw pixels,
                // not dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);

                LinearLayout container = new LinearLayout(MyProfileActivity.this);
                container.setOrientation(LinearLayout.VERTICAL);

                container.addView(et, params);
                builder.setView(container);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    // The raw text is saved even when empty; an empty entry stores "" and the view
                    // then shows default_user_name, which is also how refreshProfileViews renders
                    // it later.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = et.getText().toString();
                        prefs.edit().putString("setUsername", value).apply();
                        if (!value.isEmpty()) {
                            txtMyUsername.setText(value);
                        }else{
                            txtMyUsername.setText(R.string.default_user_name);
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Same dialog pattern as the name, against the "setStatuss" key and default_status; the
        // key spelling must match the one read in refreshProfileViews.
        statoTesto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
                builder.setTitle(R.string.edit_status);
                final EditText et = new EditText(MyProfileActivity.this);
                et.setHint(R.string.edit_status);
                et.setText(prefs.getString("setStatuss", ""));
                et.setSelection(et.getText().length());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);

                LinearLayout container = new LinearLayout(MyProfileActivity.this);
                container.setOrientation(LinearLayout.VERTICAL);

                container.addView(et, params);
                builder.setView(container);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = et.getText().toString();
                        prefs.edit().putString("setStatuss", value).apply();
                        if (!value.isEmpty()) {
                            statoTesto.setText(value);
                        } else {
                            statoTesto.setText(R.string.default_status);
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // Same pattern again for the number under "setNBR", falling back to default_number on
        // empty input.
        txtNumero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyProfileActivity.this);
                builder.setTitle(R.string.edit_number);
                final EditText et = new EditText(MyProfileActivity.this);
                et.setHint(R.string.edit_number);
                et.setText(prefs.getString("setNBR", ""));
                et.setSelection(et.getText().length());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);

                LinearLayout container = new LinearLayout(MyProfileActivity.this);
                container.setOrientation(LinearLayout.VERTICAL);

                container.addView(et, params);
                builder.setView(container);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String value = et.getText().toString();
                        prefs.edit().putString("setNBR", value).apply();
                        if (!value.isEmpty()) {
                            txtNumero.setText(value);
                        } else {
                            txtNumero.setText(R.string.default_number);
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        // The picture is not changed on this screen; only the PROFILE_IMAGE path read in
        // refreshProfileViews decides what is shown.
        lytProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(i);
            }
        });
        // Runs once, after all listeners are set; later edits through the dialogs update their
        // views directly instead of calling it again.
        refreshProfileViews();


    }

    /**
     * Fills the three text views and the picture from preferences. Each read falls back to its
     * default string when the key is missing, and a stored empty value is replaced by the same
     * default, so both cases display alike.
     */
    private void refreshProfileViews() {
        String value = prefs.getString("setUsername", getString(R.string.default_user_name));
        if (!value.isEmpty()) {
            txtMyUsername.setText(value);
        } else {
            txtMyUsername.setText(R.string.default_user_name);
        }
        value = prefs.getString("setStatuss", getString(R.string.default_status));
        if (!value.isEmpty()) {
            statoTesto.setText(value);
        } else {
            statoTesto.setText(R.string.default_status);
        }
        value = prefs.getString("setNBR",  getString(R.string.default_number));
        if (!value.isEmpty()) {
            txtNumero.setText(value);
        } else {
            txtNumero.setText(R.string.default_number);
        }
        // Placeholder and error both use the avatar drawable, and every load is cropped to a
        // circle by CircleCropTransformation.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar)
                .apply(new RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(this)}));

        // A directory at the stored path also counts as no image, since isFile must hold as well
        // as exists.
        File imgFile = new File(prefs.getString("PROFILE_IMAGE",""));

        // Falls back to the default avatar when no profile image file is stored
        (imgFile.exists() && imgFile.isFile()
                ? Glide.with(this).load(imgFile)
                : Glide.with(this).load(R.drawable.avatar))
                .apply(options)
                .into(imgFotoProfilo);

    }

    /**
     * Treats the action-bar Up button as Back and returns true to consume it; other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
