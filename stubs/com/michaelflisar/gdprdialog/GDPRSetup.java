// Stand-in for GDPRDialog's GDPRSetup: not rebuilt; keeps no settings, since no consent dialog is ever shown.
package com.michaelflisar.gdprdialog;

public class GDPRSetup {

    public GDPRSetup(String... networks) {
    }

    // withPrivacyPolicy(link)
    public GDPRSetup a(String privacyPolicyLink) {
        return this;
    }

    public GDPRSetup a(boolean value) {
        return this;
    }

    public GDPRSetup b(boolean value) {
        return this;
    }

    // withCheckRequestLocationFallbacks(...)
    public GDPRSetup a(boolean first, boolean second) {
        return this;
    }
}
