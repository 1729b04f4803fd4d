// Stand-in for material-dialogs' MaterialDialog under its shrunk name: a view of the same dialog; k is SingleButtonCallback.
package com.afollestad.materialdialogs;

public class f_2 extends MaterialDialog {

    f_2(MaterialDialog dialog) {
        super(dialog);
    }

    public interface k extends MaterialDialog.SingleButtonCallback {
        void a(f_2 dialog, b_2 which);

        @Override
        default void onClick(MaterialDialog dialog, DialogAction which) {
            a(new f_2(dialog), b_2.valueOf(which.name()));
        }
    }
}
