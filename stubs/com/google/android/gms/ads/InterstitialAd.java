// Stand-in for Google Mobile Ads' InterstitialAd: not rebuilt; it never loads, so isLoaded() is false and the code goes straight on.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // The listener is never called.
    public void setAdListener(AdListener listener) {
    }

    // Nothing loads.
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    // There is nothing to show.
    public void show() {
    }
}
