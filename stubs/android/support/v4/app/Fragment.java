// Stand-in for the support library's Fragment: a framework fragment (by way of the framework DialogFragment, so that the support DialogFragment is also one of these) that never shows a dialog itself.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends android.app.DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(false);
    }
}
