// Stand-in for material-dialogs' DialogAction under its shrunk name: the same buttons, mapped by name.
package com.afollestad.materialdialogs;

public enum b_2 {
    POSITIVE,
    NEGATIVE
}
