/*
 * Shows a static screen whose version line is filled from the installed package's versionName
 * through the about_version format string. If the package lookup fails, the line keeps its layout
 * text. Up and Back both leave the screen.
 */
package f.industries.fakemessages;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the app's name and version, opened from the home drawer.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.about);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {
        }

        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.txtAboutVersion)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is sent to onBackPressed, so it leaves the screen exactly as the Back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
