/*
 * Shows the privacy slide of the welcome tour, with an underlined link that opens the privacy
 * policy and a checkbox that must be ticked. By implementing the AppIntro slide policy, the
 * fragment makes the tour refuse to advance while the box is unticked. The checkbox and text view
 * are bound in `onCreateView`, so the policy check relies on the view having been created first.
 */
package f.industries.fakemessages.Welcome;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.paolorotolo.appintro.ISlidePolicy;

import f.industries.fakemessages.R;

public class AppIntroPrivacy extends Fragment implements ISlidePolicy {

    TextView privacyText;
    CheckBox checkBox;

    /**
     * Set only through `newInstance`; a fragment recreated by the system gets no value here.
     */
    public AppIntroActivity activity;

    @Override
    public boolean isPolicyRespected() {
        // Asked by AppIntro before it leaves this slide; it returns false, and so holds the user
        // here, until the box is ticked. It relies on `checkBox` having been bound in
        // `onCreateView`.
        return checkBox.isChecked();
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
    }

    public static AppIntroPrivacy newInstance(AppIntroActivity activity) {
        AppIntroPrivacy fragment = new AppIntroPrivacy();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_privacy_intro, container, false);

        // The fragment's own context, which a fragment re-created without newInstance has too.
        view.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.md_light_green_600));

        checkBox = (CheckBox) view.findViewById(R.id.chkPrivacy);
        privacyText = (TextView) view.findViewById(R.id.txtPrivacy);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                compoundButton.isChecked();
            }
        });
        // The underline is ORed into the existing paint flags, so the other text flags are kept.
        privacyText.setPaintFlags(privacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `startActivity` throws when no installed app can handle a VIEW intent for the
                // URL; the catch turns that into a short toast instead of a crash.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/"));
                    startActivity(i);
                } catch (Exception e)
                {
                    Toast.makeText(getContext(), "Can't open the URL", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }
}
