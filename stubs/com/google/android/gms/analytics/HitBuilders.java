// Stand-in for Google Analytics' HitBuilders: not rebuilt; its event builder builds an empty hit, as nothing is recorded.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
