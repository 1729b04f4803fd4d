// Stand-in for GDPRDialog's GDPRSetup: not rebuilt; keeps no settings, since no consent dialog is ever shown.
package com.michaelflisar.gdprdialog;

public class GDPRSetup {

    public GDPRSetup(String... networks) {
    }

    public GDPRSetup withPrivacyPolicy(String privacyPolicyLink) {
        return this;
    }

    public GDPRSetup a(boolean value) {
        return this;
    }

    public GDPRSetup b(boolean value) {
        return this;
    }

    public GDPRSetup withCheckRequestLocationFallbacks(boolean first, boolean second) {
        return this;
    }
}
