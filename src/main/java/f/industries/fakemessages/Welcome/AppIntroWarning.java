/*
 * Shows the warning slide of the welcome tour. It builds a single text from two string resources,
 * loads an icon through Glide and paints the slide background yellow. It keeps no state beyond
 * references to its two views.
 */
package f.industries.fakemessages.Welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import f.industries.fakemessages.R;

public class AppIntroWarning extends Fragment {

    TextView descriptionView;
    ImageView imageView;

    public static AppIntroWarning newInstance() {
        return new AppIntroWarning();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_text_intro, container, false);

        // The two parts are joined by one blank line, so they show as two paragraphs in one
        // TextView.
        String text = getString(R.string.welcome_fake);
        text += "\n\n";
        text += getString(R.string.welcome_fake_2);

        descriptionView = (TextView) view.findViewById(R.id.description);
        descriptionView.setText(text);
        imageView = (ImageView) view.findViewById(R.id.image);

        // Glide first shows a thumbnail at 30% of the target size and then swaps in the full image
        // once it has loaded.
        Glide.with(getContext()).load(R.drawable.warning_icon).thumbnail(0.3f).into(imageView);

        // The background is applied to the inflated root, so it covers the whole slide.
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_yellow_800));
        return view;
    }
}
