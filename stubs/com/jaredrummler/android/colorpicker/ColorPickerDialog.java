// Stand-in for the jaredrummler colour picker's ColorPickerDialog: a dialog of the preset colours as swatches; a tap reports that colour and closes it.
package com.jaredrummler.android.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

public class ColorPickerDialog extends DialogFragment {

    private static final String ARG_PRESETS = "presets";
    private static final String ARG_TITLE = "dialogTitle";

    private ColorPickerDialogListener listener;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener colorPickerDialogListener) {
        this.listener = colorPickerDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int margin = size / 6;
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(4);
        grid.setPadding(margin, margin, margin, margin);
        // With no presets set through the builder there is no array to loop over, whereas the
        // library's builder starts from its material colours.
        for (final int color : getArguments().getIntArray(ARG_PRESETS)) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onColorSelected(0, color);
                    dismiss();
                }
            });
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt(ARG_TITLE))
                .setView(grid)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null)
            listener.onDialogDismissed(0);
    }

    public static final class Builder {

        private int[] presets;
        private int dialogTitle;

        Builder() {
        }

        public Builder setPresets(int[] presets) {
            this.presets = presets;
            return this;
        }

        // b(boolean) and c(boolean) switch parts of the full picker (custom colours, shades);
        // only the presets are offered here.
        public Builder b(boolean enabled) {
            return this;
        }

        public Builder c(boolean enabled) {
            return this;
        }

        public Builder setDialogTitle(int titleResId) {
            this.dialogTitle = titleResId;
            return this;
        }

        public ColorPickerDialog create() {
            ColorPickerDialog dialog = new ColorPickerDialog();
            Bundle args = new Bundle();
            args.putIntArray(ARG_PRESETS, presets);
            args.putInt(ARG_TITLE, dialogTitle);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
