// Stand-in for Google Mobile Ads' AdView: not rebuilt; a banner that shows nothing and, as no ad loads, takes no height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Like the library's banner before an ad is loaded: wrap_content gives no height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    // No ad is loaded.
    public void loadAd(AdRequest request) {
    }
}
