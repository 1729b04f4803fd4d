// Stand-in for GDPRDialog's GDPRConsent: not rebuilt; the one answer given here, that consent is implied and need not be asked.
package com.michaelflisar.gdprdialog;

public enum GDPRConsent {
    AUTOMATIC_PERSONAL_CONSENT
}
