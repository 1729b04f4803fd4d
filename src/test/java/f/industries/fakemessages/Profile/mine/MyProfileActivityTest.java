/*
 * Robolectric tests of MyProfileActivity, started with no extras. edit taps a field, types into
 * the first text box of the dialog that opens, confirms, and checks the field now shows the text.
 * The test then reads the saved values from the "PREF" preferences and checks that tapping the
 * picture opens SettingsActivity.
 */
package f.industries.fakemessages.Profile.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import f.industries.fakemessages.R;
import f.industries.fakemessages.SettingsActivity;

/**
 * The user's own profile, started from MainActivity's menu with no extras.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    /**
     * Depth-first search that returns the first EditText in the tree, or null when there is none.
     */
    private static EditText field(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void edit(MyProfileActivity activity, int id, String text) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Assumes the dialog has an EditText; a null result would throw here.
        field(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped view must show the confirmed text at once, without a restart.
        assertEquals(text, ((TextView) activity.findViewById(id)).getText().toString());
    }

    @Test
    public void nameStatusAndNumberAreKeptInPrefsAndThePictureOpensSettings() {
        // Built with no intent extras, as the main menu starts it.
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();

        edit(activity, R.id.txtMyUsername, "Marco");
        edit(activity, R.id.statoTesto, "Coding");
        edit(activity, R.id.txtNumero, "+39 123");

        SharedPreferences prefs = activity.getSharedPreferences("PREF", 0);
        assertEquals("Marco", prefs.getString("setUsername", ""));
        assertEquals("Coding", prefs.getString("setStatuss", ""));
        assertEquals("+39 123", prefs.getString("setNBR", ""));

        activity.findViewById(R.id.lytProfileImage).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
