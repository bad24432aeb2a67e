/*
 * Builds its content in code: a padded vertical layout holding the EditText and a Done button.
 * setBubbleTextView copies the bubble's text into the field. Because the field exists from the
 * constructor on, that works before the dialog is shown. Done calls back only when both the
 * callback and the bubble are set, and closes the dialog either way.
 */
package com.mimeren.bestloveframes.textviewBubble;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the text of a text bubble. It opens with the bubble's current text; Done hands the new
 * text and the bubble to the CompleteCallBack and closes the dialog.
 */
public class BubbleInputDialog extends Dialog {
    /**
     * The field is created in the constructor rather than in onCreate, so setBubbleTextView can
     * fill it before onCreate runs and the same field is placed into the layout there.
     */
    private final EditText editText;
    private TextView bubbleTextView;
    private CompleteCallBack completeCallBack;

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str);
    }

    public BubbleInputDialog(Context context) {
        super(context);
        editText = new EditText(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels. At density 2.0 that is 32 px, and at 1.5 it is 24 px.
        int pad = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button done = new Button(getContext());
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (completeCallBack != null && bubbleTextView != null) {
                    // The dialog itself never changes the bubble. It passes back the bubble last
                    // given to setBubbleTextView together with the typed text, and the callback
                    // applies it.
                    completeCallBack.onComplete(bubbleTextView, editText.getText().toString());
                }
                dismiss();
            }
        });
        layout.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public void setBubbleTextView(TextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        // The argument must not be null, since its text is read at once.
        editText.setText(bubbleTextView.getText());
        // The cursor goes after the last character, so typing continues the existing text.
        editText.setSelection(editText.length());
    }
}
