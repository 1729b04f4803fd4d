/*
 * Runs a four-slide welcome tour and, at the same time, starts the GDPR consent check. `onCreate`
 * builds the consent setup, stores it in `gdprSetup` and then asks the consent library whether a
 * dialog is needed. If one is, the library calls back `onConsentNeedsToBeRequested`, which shows
 * the dialog with that same stored setup. The third slide is a policy slide, so the tour cannot
 * move past it until its checkbox is ticked. Pressing Done closes the activity.
 */
package f.industries.fakemessages.Welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.michaelflisar.gdprdialog.GDPRConsentState;
import com.michaelflisar.gdprdialog.GDPRDefinitions;
import com.michaelflisar.gdprdialog.GDPRSetup;

import f.industries.fakemessages.R;

/*
 * Slide 1 - Short features description
 * Slide 2 - Warning from Developer
 * Slide3 - GDPR
 * Slide 4 - Ok!
 */

public class AppIntroActivity extends AppIntro implements com.michaelflisar.gdprdialog.GDPR.IGDPRCallback {

    /**
     * Set in `onCreate` before the consent check starts and read later by the consent callback; it
     * is null until then.
     */
    GDPRSetup gdprSetup;

    /**
     * Static, so the same consent configuration can be built outside this activity.
     */
    public static GDPRSetup buildGdprSetup() {
        GDPRSetup gdpr = new GDPRSetup(GDPRDefinitions.ADMOB);
        gdpr.withPrivacyPolicy("http://privacy-policy.example/");
        gdpr.a(false);
        gdpr.withCheckRequestLocationFallbacks(false, true);
        gdpr.b(true);
        return gdpr;
    }

    @Override
    public void onConsentNeedsToBeRequested(com.michaelflisar.gdprdialog.helper.GDPRPreperationData request) {
        // Reuses the setup stored in `onCreate` together with the location the library found while
        // preparing the request.
        com.michaelflisar.gdprdialog.GDPR.getInstance().showDialog(this, gdprSetup, request.getLocation());
    }

    @Override
    public void onConsentInfoUpdate(GDPRConsentState consentInformation, boolean canAskForConsent) {
        // Only logs the new consent state and whether it may still be asked; nothing else reacts
        // to it here.
        Log.d("CONSENTT", consentInformation.getConsent().toString() + " -> " + canAskForConsent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the check below, because the check can lead to
        // `onConsentNeedsToBeRequested`, which reads this field.
        gdprSetup = buildGdprSetup();
        com.michaelflisar.gdprdialog.GDPR.getInstance().checkIfNeedsToBeShown(this, gdprSetup);

        //Slide 1

        addSlide(AppIntroFragment.newInstance(getString(R.string.app_name), getString(R.string.welcome_features), R.drawable.icona_launcher, ContextCompat.getColor(this, R.color.colorPrimary)));
        //Slide 2
        addSlide(AppIntroWarning.newInstance());
        //Slide 3
        addSlide(AppIntroPrivacy.newInstance(this));
        //Slide 4
        addSlide(AppIntroFragment.newInstance(getString(R.string.you_finished_tutorial), "", R.drawable.tick, ContextCompat.getColor(this, R.color.md_light_blue_600)));
        // Without a skip button, the only way out of the tour is through every slide, including
        // the policy slide.
        showSkipButton(false);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Closes the tour after the base handling of Done has run.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

}
