// Stand-in for the support library's FragmentTransaction (shrunk name n): wraps a framework fragment transaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class n {
    final FragmentTransaction transaction;

    n(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // remove
    public n a(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }
}
