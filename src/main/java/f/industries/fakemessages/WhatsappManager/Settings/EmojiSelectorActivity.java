/*
 * Lets the user choose between two emoji sets and stores the choice as a boolean under the
 * "netShittyDev" key in the "PREF" shared preferences. updateEmojiState reads that flag and checks
 * whether the "f.plugin.emojinew" package is installed. If the package is missing, it clears the
 * flag, then pushes the result to both entries. Each entry's click writes the flag, reruns that
 * check, asks the application to reload its emoji settings and relaunches the app's launch
 * activity.
 */
package f.industries.fakemessages.WhatsappManager.Settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import f.industries.fakemessages.AnalyticsApplication;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.Plugins.EmojiResources;
import f.industries.fakemessages.Utils.Plugins.PluginEntry;

public class EmojiSelectorActivity extends AppCompatActivity {


    /**
     * Assigned in onCreate before updateEmojiState first runs, since that method and both click
     * listeners read and write it.
     */
    SharedPreferences prefs;
    @BindView(R.id.newEmoji)
    PluginEntry newEmoji;
    @BindView(R.id.oldEmoji)
    PluginEntry oldEmoji;
    boolean newEmojiEnabled = false;
    boolean pluginInstalled = false;

    /**
     * Starts the package's own launch intent with FLAG_ACTIVITY_CLEAR_TOP, so if that activity is
     * already in the task, every activity above it, including this one, is finished.
     */
    public void restartApp() {
        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void updateEmojiState() {
        newEmojiEnabled = prefs.getBoolean("netShittyDev", false);
        pluginInstalled = EmojiResources.isPackageInstalled(this, "f.plugin.emojinew");
        // Fall back to the old emoji set when the plugin is missing
        if (!pluginInstalled && newEmojiEnabled) {
            prefs.edit().putBoolean("netShittyDev", false).apply();
            newEmojiEnabled = false;
        }
        // The first argument is plugin presence for the new entry and always true for the old one.
        // The second is the flag for the new entry and its negation for the old one, so exactly
        // one entry gets true.
        newEmoji.setState(pluginInstalled, newEmojiEnabled);
        oldEmoji.setState(true, !newEmojiEnabled);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_selector);
        ButterKnife.bind(this);
        setTitle(R.string.emoji_manager);
        prefs = getSharedPreferences("PREF", MODE_PRIVATE);
        // Any exception from the action bar calls, such as when getSupportActionBar returns null,
        // is ignored, and the screen simply has no up button.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
        }
        // Runs before the listeners are attached, so the entries first show the stored choice with
        // the plugin fallback already applied.
        updateEmojiState();
        newEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing true here is not final: updateEmojiState sets it back to false when the
                // plugin is not installed, so the reload and restart see the corrected value.
                prefs.edit().putBoolean("netShittyDev", true).apply();
                updateEmojiState();
                ((AnalyticsApplication) getApplication()).reloadEmojiSettings();
                restartApp();
            }
        });
        oldEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("netShittyDev", false).apply();
                updateEmojiState();
                ((AnalyticsApplication) getApplication()).reloadEmojiSettings();
                restartApp();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's home button is handled like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
