// Stand-in for Google Analytics' HitBuilders (shrunk name d_2): not rebuilt; its event builder builds an empty hit, as nothing is recorded.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d_2 {

    // EventBuilder: a(...) is setCategory, b(...) setAction, c(...) setLabel, a() build.
    public static class a_2 {

        public a_2 a(String category) {
            return this;
        }

        public a_2 b(String action) {
            return this;
        }

        public a_2 c(String label) {
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>();
        }
    }
}
