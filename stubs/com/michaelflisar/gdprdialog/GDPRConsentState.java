// Stand-in for GDPRDialog's GDPRConsentState: not rebuilt; getConsent() is always the implied consent.
package com.michaelflisar.gdprdialog;

public class GDPRConsentState {

    public GDPRConsent getConsent() {
        return GDPRConsent.AUTOMATIC_PERSONAL_CONSENT;
    }
}
