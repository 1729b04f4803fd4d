// Stand-in for SlideUp-Android's SlideUpBuilder: collects the slider view, listeners, edge and start state.
package com.mancj.slideup;

import android.view.Gravity;
import android.view.View;

public class SlideUpBuilder {

    final View sliderView;
    SlideUp.Listener[] listeners = new SlideUp.Listener[0];
    int gravity = Gravity.BOTTOM;
    SlideUp.State startState = SlideUp.State.HIDDEN;

    public SlideUpBuilder(View sliderView) {
        this.sliderView = sliderView;
    }

    public SlideUpBuilder withListeners(SlideUp.Listener... listeners) {
        this.listeners = listeners;
        return this;
    }

    /**
     * Here START and END act like BOTTOM; the library slides those sideways.
     */
    public SlideUpBuilder withStartGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SlideUpBuilder withStartState(SlideUp.State startState) {
        this.startState = startState;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(this);
    }
}
