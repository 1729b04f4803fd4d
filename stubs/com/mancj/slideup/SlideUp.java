// Stand-in for SlideUp-Android's SlideUp: slides a view in from its edge and out again, telling listeners.
package com.mancj.slideup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;

public class SlideUp {

    private final View sliderView;
    private final Listener[] listeners;
    private final int gravity;

    SlideUp(SlideUpBuilder builder) {
        this.sliderView = builder.sliderView;
        this.listeners = builder.listeners;
        this.gravity = builder.gravity;
        if (builder.startState == State.HIDDEN)
            sliderView.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return sliderView.getVisibility() == View.VISIBLE;
    }

    /** Slides the view in. */
    public void show() {
        sliderView.setVisibility(View.VISIBLE);
        notifyVisibility(View.VISIBLE);
        animate(100f, 0f, false);
    }

    /** Slides the view out, then makes it GONE. */
    public void hide() {
        animate(0f, 100f, true);
    }

    /** percent is how far the view is hidden: 0 shown, 100 hidden. */
    private void animate(float fromPercent, float toPercent, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromPercent, toPercent);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (Float) animation.getAnimatedValue();
                // Slides only vertically: any gravity but TOP moves the view down by its height,
                // whereas the library also slides START and END sideways.
                int distance = gravity == Gravity.TOP ? -sliderView.getHeight() : sliderView.getHeight();
                sliderView.setTranslationY(distance * percent / 100f);
                for (Listener listener : listeners) {
                    if (listener instanceof Listener.Events)
                        ((Listener.Events) listener).onSlide(percent);
                }
            }
        });
        if (hideAtEnd) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    sliderView.setVisibility(View.GONE);
                    notifyVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }

    private void notifyVisibility(int visibility) {
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Events)
                ((Listener.Events) listener).onVisibilityChanged(visibility);
        }
    }

    public interface Listener {
        interface Events extends Listener {
            void onVisibilityChanged(int visibility);

            void onSlide(float percent);
        }
    }

    public enum State {
        HIDDEN,
        SHOWED
    }
}
