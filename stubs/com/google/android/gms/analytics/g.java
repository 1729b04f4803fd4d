// Stand-in for Google Analytics' Tracker under its shrunk name: the same tracker; a(...) is send. Records nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class g extends Tracker {

    public void a(Map<String, String> params) {
        send(params);
    }
}
