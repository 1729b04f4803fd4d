/*
 * Runs the About screen through its full setup lifecycle and checks its view tree. The app name
 * must appear in exactly one view, and the version label must match a fixed string, so a new
 * release name means editing this assertion.
 */
package f.industries.fakemessages;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The About screen; MainActivityTest's drawer test checks that the drawer's About row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ArrayList<View> name = new ArrayList<>();
        // Searches the whole decor view, so the name shown in two places would fail the count of
        // one.
        about.getWindow().getDecorView().findViewsWithText(name, about.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, name.size());
        assertEquals("Version 1.9.2b", ((TextView) about.findViewById(R.id.txtAboutVersion)).getText().toString());
    }
}
