// Stand-in for the support library's FragmentManager (shrunk name j): passes the calls to the activity's framework fragment manager.
package android.support.v4.app;

import android.app.FragmentManager;

public class j {
    final FragmentManager fragmentManager;

    public j(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    // beginTransaction
    public n a() {
        return new n(fragmentManager.beginTransaction());
    }

    // findFragmentByTag
    public Fragment a(String tag) {
        return (Fragment) fragmentManager.findFragmentByTag(tag);
    }
}
