// Stand-in for Google Mobile Ads' AdListener (shrunk name a_2): not rebuilt; never called, since no ad loads.
package com.google.android.gms.ads;

public abstract class a_2 {

    // onAdClosed()
    public void c() {
    }
}
