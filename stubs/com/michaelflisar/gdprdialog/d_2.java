// Stand-in for GDPRDialog's GDPRConsentState (shrunk name d_2): not rebuilt; a() (getConsent) is always the implied consent.
package com.michaelflisar.gdprdialog;

public class d_2 {

    public GDPRConsent a() {
        return GDPRConsent.AUTOMATIC_PERSONAL_CONSENT;
    }
}
