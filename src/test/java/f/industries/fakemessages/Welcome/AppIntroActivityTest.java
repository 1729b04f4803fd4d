/*
 * Checks the welcome intro. The home screen starts AppIntroActivity only on its first start, and
 * in the intro NEXT moves through the slides, stays on the privacy slide until its checkbox is
 * ticked, and DONE closes it. shown returns only views that are visible, because the pages off
 * screen hold text views too, and next clicks the visible NEXT and idles.
 */
package f.industries.fakemessages.Welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;

@RunWith(RobolectricTestRunner.class)
public class AppIntroActivityTest {

    private MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /**
     * Returns the first visible view whose text matches, or null; next would then throw on the
     * null.
     */
    private static View shown(AppIntroActivity intro, String text) {
        ArrayList<View> found = new ArrayList<>();
        intro.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (view.isShown())
                return view;
        return null;
    }

    private static void next(AppIntroActivity intro) {
        shown(intro, "NEXT").performClick();
        // Idling lets the page change posted by the click complete before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void introIsShownOnlyOnTheFirstStart() {
        Intent intro = shadowOf(startHome()).getNextStartedActivity();
        assertEquals(AppIntroActivity.class.getName(), intro.getComponent().getClassName());
        // A second home screen started in the same test starts no intro.
        assertNull(shadowOf(startHome()).getNextStartedActivity());
    }

    @Test
    public void privacySlideHoldsUntilCheckedAndDoneCloses() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppIntroActivity.class)).setup().get();
        assertTrue(shown(intro, intro.getString(R.string.welcome_features)) != null);
        next(intro);
        assertTrue(shown(intro, intro.getString(R.string.welcome_fake_2)) != null);
        next(intro);
        CheckBox privacy = intro.findViewById(R.id.chkPrivacy);
        assertTrue(privacy.isShown());

        // NEXT with the box unticked leaves the privacy slide in place.
        next(intro);
        assertTrue(privacy.isShown());

        privacy.performClick();
        next(intro);
        // After ticking, NEXT leaves the slide and the checkbox is no longer shown.
        assertFalse(privacy.isShown());
        shown(intro, "DONE").performClick();
        assertTrue(intro.isFinishing());
    }
}
