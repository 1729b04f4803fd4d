// Stand-in for Google Analytics' Tracker: not rebuilt; records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
    }
}
