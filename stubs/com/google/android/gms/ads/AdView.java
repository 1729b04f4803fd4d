// Stand-in for Google Mobile Ads' AdView: not rebuilt; a banner that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // loadAd(request): no ad is loaded.
    public void a(AdRequest request) {
    }
}
