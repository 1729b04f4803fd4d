/*
 * Shows the changelog in an app-compat alert dialog hosted by a DialogFragment. onCreateDialog
 * inflates changelog_fragment, whose root must be a ChangeLogRecyclerView or the cast fails, puts
 * it under a "Changelog" title and adds an Ok button that only dismisses the dialog.
 */
package f.industries.fakemessages;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

public class DialogMaterialFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ChangeLogRecyclerView chgList = (ChangeLogRecyclerView) ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.changelog_fragment, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle("Changelog")
                .setView(chgList)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return alertDialog.create();
    }
}
