// Stand-in for the support library's DialogFragment: the framework DialogFragment, shown through the support fragment manager or transaction.
package android.support.v4.app;

import android.os.Bundle;

public class DialogFragment extends Fragment {

    // As in the framework: a dialog unless the fragment was added into a container.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(getId() == 0);
    }

    public void show(j manager, String tag) {
        show(manager.fragmentManager, tag);
    }

    // show(FragmentTransaction, String)
    public int a(n transaction, String tag) {
        return show(transaction.transaction, tag);
    }
}
