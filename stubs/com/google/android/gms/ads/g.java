// Stand-in for Google Mobile Ads' InterstitialAd (shrunk name g): not rebuilt; it never loads, so a() (isLoaded) is false and the code goes straight on.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    public g(Context context) {
    }

    // setAdUnitId(id)
    public void a(String adUnitId) {
    }

    // setAdListener(listener): it is never called.
    public void a(a_2 listener) {
    }

    // loadAd(request): nothing loads.
    public void a(AdRequest request) {
    }

    // isLoaded()
    public boolean a() {
        return false;
    }

    // show(): there is nothing to show.
    public void b() {
    }
}
