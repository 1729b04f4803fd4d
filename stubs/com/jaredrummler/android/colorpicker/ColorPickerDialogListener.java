// Stand-in for the jaredrummler colour picker's ColorPickerDialogListener: told of the picked colour and of the dialog closing.
package com.jaredrummler.android.colorpicker;

public interface ColorPickerDialogListener {

    void onColorSelected(int dialogId, int color);

    void onDialogDismissed(int dialogId);
}
