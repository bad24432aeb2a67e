/*
 * Builds a confirmation dialog from the exit_app_dialog layout: the constructor inflates the
 * layout and keeps its four views, and the setters then write text and click handlers into those
 * views. The constructor must finish before any setter runs, because every setter works on views
 * it looked up. A slide-in animation is played by onStart each time the dialog is shown, but only
 * if it was turned on beforehand.
 */
package com.mimeren.bestloveframes.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.mimeren.bestloveframes.R;

/**
 * Confirmation dialog with a title, a text and two buttons. Each button calls its listener with
 * this dialog; the listener decides whether to dismiss it.
 */
public class ExitAppDialog extends Dialog {

    private int dialogType;
    /**
     * Read in onStart, so it must be set before show() to affect that showing; changing it while
     * the dialog is open only affects the next show.
     */
    private boolean animationEnable;
    private TextView txtTitle, txtContent;
    private Button btnPositive, btnNegative;

    public ExitAppDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_app_dialog);
        // Each view is looked up once and kept, so later setter calls all change the same widgets
        // in place.
        txtTitle = (TextView) findViewById(R.id.txtExitTitle);
        txtContent = (TextView) findViewById(R.id.txtExitContent);
        btnPositive = (Button) findViewById(R.id.btnExitPositive);
        btnNegative = (Button) findViewById(R.id.btnExitNegative);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Slides the dialog in from the bottom when animation is enabled
        if (animationEnable) {
            findViewById(R.id.LL_ExitDialog).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.holder_bottom_fast));
        }
    }

    // Kept for the callers; every type shows the same two-button dialog
    public void setDialogType(int type) {
        this.dialogType = type;
    }

    public void setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
    }

    public void setTitleText(String title) {
        txtTitle.setText(title);
    }

    public void setContentText(String content) {
        txtContent.setText(content);
    }

    public void setPositiveListener(String text, final OnPositiveListener listener) {
        btnPositive.setText(text);
        // A second call replaces the earlier handler, and a null listener makes the click throw a
        // NullPointerException.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ExitAppDialog.this);
            }
        });
    }

    public void setNegativeListener(String text, final OnNegativeListener listener) {
        btnNegative.setText(text);
        // Follows the positive button's rules: a later call replaces the handler, and the listener
        // must not be null.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(ExitAppDialog.this);
            }
        });
    }

    public interface OnPositiveListener {
        void onClick(ExitAppDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ExitAppDialog dialog);
    }
}
