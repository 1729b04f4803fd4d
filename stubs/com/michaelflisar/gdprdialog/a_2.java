// Stand-in for GDPRDialog's GDPR (shrunk name a_2): not rebuilt; the check answers that no consent is needed, so no dialog is shown.
package com.michaelflisar.gdprdialog;

import android.app.Activity;

public class a_2 {

    private static final a_2 instance = new a_2();

    // getInstance()
    public static a_2 a() {
        return instance;
    }

    // checkIfNeedsToBeShown(activity, setup): reports the consent state, not new, and never asks
    // for consent.
    public void a(b_2 callback, GDPRSetup setup) {
        callback.a(new d_2(), false);
    }

    // showDialog(activity, setup, location): not reached, since consent is never requested.
    public void a(Activity activity, GDPRSetup setup, Object location) {
    }

    // IGDPRCallback
    public interface b_2 {

        // onConsentNeedsToBeRequested(data)
        void a(com.michaelflisar.gdprdialog.a.a_2 data);

        // onConsentInfoUpdate(consentState, isNewState)
        void a(d_2 consentState, boolean isNewState);
    }
}
