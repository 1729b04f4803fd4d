// Stand-in for GDPRDialog's GDPR: not rebuilt; the check answers that no consent is needed, so no dialog is shown.
package com.michaelflisar.gdprdialog;

import android.app.Activity;

import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

public class GDPR {

    private static final GDPR instance = new GDPR();

    public static GDPR getInstance() {
        return instance;
    }

    // Reports the consent state, not new, and never asks for consent.
    public void checkIfNeedsToBeShown(IGDPRCallback callback, GDPRSetup setup) {
        callback.onConsentInfoUpdate(new GDPRConsentState(), false);
    }

    // Not reached, since consent is never requested.
    public void showDialog(Activity activity, GDPRSetup setup, Object location) {
    }

    public interface IGDPRCallback {

        void onConsentNeedsToBeRequested(GDPRPreperationData data);

        void onConsentInfoUpdate(GDPRConsentState consentState, boolean isNewState);
    }
}
