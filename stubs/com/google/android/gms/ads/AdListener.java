// Stand-in for Google Mobile Ads' AdListener: not rebuilt; never called, since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
