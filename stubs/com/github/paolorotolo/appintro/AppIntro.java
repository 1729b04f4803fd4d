// Stand-in for AppIntro's AppIntro: an activity that shows its slides one at a time, with skip, next and done buttons.
package com.github.paolorotolo.appintro;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Slides are fragments in one container, all added up front and hidden except the current one. The
 * bar's buttons are the only way to move, and only forward: unlike the library, there is no
 * swiping, page indicator or going back. updateButtons() shows skip and next before the last slide
 * and done on it, as far as the two switches allow.
 */
public abstract class AppIntro extends AppCompatActivity {

    private final ArrayList<Fragment> slides = new ArrayList<>();
    private int current;
    private int containerId;
    private boolean skipButtonEnabled = true;
    private boolean progressButtonEnabled = true;
    private Button skipButton;
    private Button nextButton;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        skipButton = barButton("SKIP");
        nextButton = barButton("NEXT");
        doneButton = barButton("DONE");
        bar.addView(skipButton);
        bar.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1f));
        bar.addView(nextButton);
        bar.addView(doneButton);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed(slides.get(current));
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mayLeaveSlide())
                    showSlide(current + 1);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mayLeaveSlide())
                    onDonePressed(slides.get(current));
            }
        });
        updateButtons();
    }

    private Button barButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /** Adds the slide to the page; only the current slide is shown, the others stay hidden with their state. */
    public void addSlide(Fragment fragment) {
        String tag = "appintro_slide_" + slides.size();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // After a re-creation the framework brings back the old slides; the new ones replace them
        // before the old ones build their views.
        android.app.Fragment restored = getFragmentManager().findFragmentByTag(tag);
        if (restored != null)
            transaction.remove(restored);
        transaction.add(containerId, fragment, tag);
        if (!slides.isEmpty())
            transaction.hide(fragment);
        transaction.commit();
        getFragmentManager().executePendingTransactions();
        slides.add(fragment);
        updateButtons();
    }

    public void showSkipButton(boolean show) {
        skipButtonEnabled = show;
        updateButtons();
    }

    public void setProgressButtonEnabled(boolean enabled) {
        progressButtonEnabled = enabled;
        updateButtons();
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    /** A slide with an unmet ISlidePolicy keeps the user on it. */
    private boolean mayLeaveSlide() {
        Fragment slide = slides.get(current);
        if (slide instanceof ISlidePolicy && !((ISlidePolicy) slide).isPolicyRespected()) {
            ((ISlidePolicy) slide).onUserIllegallyRequestedNextPage();
            return false;
        }
        return true;
    }

    private void showSlide(int index) {
        Fragment oldSlide = slides.get(current);
        Fragment newSlide = slides.get(index);
        getFragmentManager().beginTransaction().hide(oldSlide).show(newSlide).commit();
        current = index;
        updateButtons();
        onSlideChanged(oldSlide, newSlide);
    }

    private void updateButtons() {
        boolean last = current >= slides.size() - 1;
        skipButton.setVisibility(skipButtonEnabled && !last ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(progressButtonEnabled && !last ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(progressButtonEnabled && last ? View.VISIBLE : View.GONE);
    }
}
