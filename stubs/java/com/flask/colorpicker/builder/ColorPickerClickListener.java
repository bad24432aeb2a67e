// Stand-in for QuadFlask's colour picker (com.flask.colorpicker.builder.ColorPickerClickListener):
// the positive button of the picker dialog, told the picked colour and all colours of the picker.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
