// Stand-in for Google Mobile Ads' AdRequest: not rebuilt; an empty request, since no ad is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
