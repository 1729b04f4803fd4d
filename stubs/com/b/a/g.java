// Stand-in for SlideUp-Android's SlideUp (shrunk name): slides a view in from its edge and out again, telling listeners.
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.View;

public class g {

    private final View sliderView;
    private final a_2[] listeners;
    private final int gravity;

    g(h builder) {
        this.sliderView = builder.sliderView;
        this.listeners = builder.listeners;
        this.gravity = builder.gravity;
        if (builder.startState == b_2.HIDDEN)
            sliderView.setVisibility(View.GONE);
    }

    /** isVisible(). */
    public boolean b() {
        return sliderView.getVisibility() == View.VISIBLE;
    }

    /** show(): slides the view in. */
    public void c() {
        sliderView.setVisibility(View.VISIBLE);
        notifyVisibility(View.VISIBLE);
        animate(100f, 0f, false);
    }

    /** hide(): slides the view out, then makes it GONE. */
    public void d() {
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
                int distance = gravity == Gravity.TOP ? -sliderView.getHeight() : sliderView.getHeight();
                sliderView.setTranslationY(distance * percent / 100f);
                for (a_2 listener : listeners) {
                    if (listener instanceof a_2.a_3)
                        ((a_2.a_3) listener).a(percent);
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
        for (a_2 listener : listeners) {
            if (listener instanceof a_2.a_3)
                ((a_2.a_3) listener).a(visibility);
        }
    }

    /** Listener. */
    public interface a_2 {
        /** Listener.Events: a(int) is onVisibilityChanged, a(float) is onSlide. */
        interface a_3 extends a_2 {
            void a(int visibility);

            void a(float percent);
        }
    }

    /** State. */
    public enum b_2 {
        HIDDEN,
        SHOWED
    }
}
