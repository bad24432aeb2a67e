// Stand-in for QuadFlask's colour picker (com.flask.colorpicker.ColorPickerView): the real view is
// a colour wheel; this one offers `density` hues plus white and black as swatches, shows the
// picked colour, and optionally an editable hex value.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends LinearLayout {
    /**
     * Both types are accepted but no wheel is drawn, so the type changes nothing on screen, unlike
     * the library, which draws its wheel as flowers or as plain circles.
     */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private static final int SWATCHES_PER_ROW = 7;

    private final LinearLayout swatches;
    private final View preview;
    private final EditText colorEdit;
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        swatches = new LinearLayout(context);
        swatches.setOrientation(VERTICAL);
        swatches.setBackgroundColor(Color.GRAY);
        addView(swatches, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        preview = new View(context);
        LayoutParams previewParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(32));
        previewParams.topMargin = pad;
        addView(preview, previewParams);
        colorEdit = new EditText(context);
        colorEdit.setSingleLine(true);
        colorEdit.setVisibility(GONE);
        colorEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int color = Color.parseColor(s.toString().trim());
                    if (color != selectedColor) {
                        select(color, false);
                    }
                } catch (IllegalArgumentException e) {
                    // not a complete colour yet
                }
            }
        });
        addView(colorEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setDensity(12);
        select(selectedColor, true);
    }

    /**
     * Offers `density` evenly spaced hues at full strength, then white and black.
     */
    public void setDensity(int density) {
        swatches.removeAllViews();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < density; i++) {
            colors.add(Color.HSVToColor(new float[]{i * 360f / density, 1f, 1f}));
        }
        colors.add(Color.WHITE);
        colors.add(Color.BLACK);
        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % SWATCHES_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                swatches.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
            }
            final int color = colors.get(i);
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(color, true);
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(dp(2), dp(2), dp(2), dp(2));
            row.addView(swatch, params);
        }
    }

    public void setInitialColor(int color) {
        select(color, true);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void showColorEdit(boolean show) {
        colorEdit.setVisibility(show ? VISIBLE : GONE);
    }

    public void setColorEditTextColor(int color) {
        colorEdit.setTextColor(color);
    }

    private void select(int color, boolean updateEdit) {
        selectedColor = color;
        preview.setBackgroundColor(color);
        if (updateEdit) {
            colorEdit.setText(String.format("#%08X", color));
        }
        for (OnColorSelectedListener listener : listeners) {
            listener.onColorSelected(color);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
