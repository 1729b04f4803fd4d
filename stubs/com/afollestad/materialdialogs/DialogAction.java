// Stand-in for material-dialogs' DialogAction: names the dialog button that was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
