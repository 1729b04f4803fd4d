// Stand-in for the support library's FragmentManager: passes the calls to the activity's framework fragment manager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fragmentManager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) fragmentManager.findFragmentByTag(tag);
    }
}
