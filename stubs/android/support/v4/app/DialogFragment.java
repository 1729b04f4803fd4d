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

    public void show(FragmentManager manager, String tag) {
        show(manager.fragmentManager, tag);
    }

    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction.transaction, tag);
    }
}
