// Stand-in for QuadFlask's colour picker (com.flask.colorpicker.OnColorSelectedListener): told
// each colour the user picks while the dialog is open.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
