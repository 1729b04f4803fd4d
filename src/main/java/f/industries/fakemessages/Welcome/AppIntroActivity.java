package f.industries.fakemessages.Welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.michaelflisar.gdprdialog.GDPRSetup;
import com.michaelflisar.gdprdialog.d_2;
import com.michaelflisar.gdprdialog.e_2;

import f.industries.fakemessages.R;

/*
 * Slide 1 - Short features description
 * Slide 2 - Warning from Developer
 * Slide3 - GDPR
 * Slide 4 - Ok!
 */

public class AppIntroActivity extends AppIntro implements com.michaelflisar.gdprdialog.a_2.b_2 {

    GDPRSetup gdprSetup;

    /**
     * Builds the consent setup. The link here must match the one the privacy slide opens.
     */
    public static GDPRSetup buildGdprSetup() {
        GDPRSetup gdpr = new GDPRSetup(e_2.a);
        gdpr.a("http://privacy-policy.example/");
        gdpr.a(false);
        gdpr.a(false, true);
        gdpr.b(true);
        return gdpr;
    }

    @Override
    public void a(com.michaelflisar.gdprdialog.a.a_2 request) {
        // Reads the setup stored in onCreate, so this callback relies on onCreate having run
        // first.
        com.michaelflisar.gdprdialog.a_2.a().a(this, gdprSetup, request.a());
    }

    @Override
    public void a(d_2 consentInformation, boolean canAskForConsent) {
        // Only logs the consent state; the slides do not change.
        Log.d("CONSENTT", consentInformation.a().toString() + " -> " + canAskForConsent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The setup is stored before the consent check starts, because the callback reads this
        // field.
        gdprSetup = buildGdprSetup();
        com.michaelflisar.gdprdialog.a_2.a().a(this, gdprSetup);

        //Slide 1

        addSlide(AppIntroFragment.newInstance(getString(R.string.app_name), getString(R.string.welcome_features), R.drawable.icona_launcher, ContextCompat.getColor(this, R.color.colorPrimary)));
        //Slide 2
        addSlide(AppIntroWarning.newInstance());
        //Slide 3
        addSlide(AppIntroPrivacy.newInstance(this));
        //Slide 4
        addSlide(AppIntroFragment.newInstance(getString(R.string.you_finished_tutorial), "", R.drawable.tick, ContextCompat.getColor(this, R.color.md_light_blue_600)));
        // With skip hidden, the user must pass every slide, including the privacy slide, which
        // holds the user there until its box is checked.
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
        // Closes the intro after the last slide.
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

}
