// Stand-in for SlideUp-Android's SlideUpBuilder (shrunk name): collects the slider view, listeners, edge and start state.
package com.b.a;

import android.view.Gravity;
import android.view.View;

public class h {

    final View sliderView;
    g.a_2[] listeners = new g.a_2[0];
    int gravity = Gravity.BOTTOM;
    g.b_2 startState = g.b_2.HIDDEN;

    public h(View sliderView) {
        this.sliderView = sliderView;
    }

    /** withListeners. */
    public h a(g.a_2[] listeners) {
        this.listeners = listeners;
        return this;
    }

    /** withStartGravity. */
    public h a(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** withStartState. */
    public h a(g.b_2 startState) {
        this.startState = startState;
        return this;
    }

    /** build. */
    public g a() {
        return new g(this);
    }
}
