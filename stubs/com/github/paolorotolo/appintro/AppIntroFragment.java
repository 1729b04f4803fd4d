// Stand-in for AppIntro's AppIntroFragment: a slide with a title, an image and a description on a coloured background.
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its layout in code from the arguments that newInstance stores, with white text and fixed
 * sizes, where the library inflates its own layout.
 */
public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable, int bgColor) {
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("desc", description);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        AppIntroFragment slide = new AppIntroFragment();
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        int pad = (int) (32 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(args.getInt("bg_color"));
        // The bottom padding leaves room for the intro's button bar.
        layout.setPadding(pad, pad, pad, pad * 2);

        TextView title = new TextView(context);
        title.setText(args.getCharSequence("title"));
        title.setTextSize(28);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xFFFFFFFF);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        ImageView image = new ImageView(context);
        image.setImageResource(args.getInt("drawable"));
        image.setPadding(0, pad, 0, pad);
        layout.addView(image);

        TextView description = new TextView(context);
        description.setText(args.getCharSequence("desc"));
        description.setTextSize(16);
        description.setTextColor(0xFFFFFFFF);
        description.setGravity(Gravity.CENTER);
        layout.addView(description);
        return layout;
    }
}
