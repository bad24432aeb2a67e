/*
 * Wraps a title-less Dialog built from the rating_dialog layout and forwards its events to at most
 * one listener. The constructor wires rating-bar changes, the Submit button and dismissal. Each
 * callback checks the listener only when it fires, so setRatingDialogListener works whether it is
 * called before or after showDialog.
 */
package com.mimeren.bestloveframes.ratting1.ratting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

import com.mimeren.bestloveframes.R;

/**
 * Star rating dialog with a Submit button. Moving the stars reports onRatingChanged, Submit
 * reports onSubmit with the rating and closes the dialog, and every close reports onDismiss.
 */
public class RatingDialog {

    private Dialog dialog;
    private RatingBar ratingBar;
    private RatingDialogInterFace listener;

    public RatingDialog(Context context) {
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, because the platform refuses
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);
        ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnRatingSubmit);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (listener != null) {
                    // fromUser is ignored, so changes made in code, such as setDefaultRating, are
                    // reported here as well.
                    listener.onRatingChanged(rating);
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit(ratingBar.getRating());
                }
                // The dialog closes even when no listener is set. The dismiss also fires the
                // dismiss listener below, so a submit reports onSubmit first and then onDismiss.
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setRatingDialogListener(RatingDialogInterFace listener) {
        this.listener = listener;
    }

    /**
     * When the value differs from the current rating, setRating notifies the change listener, so a
     * listener that is already set receives onRatingChanged for it.
     */
    public void setDefaultRating(int rating) {
        ratingBar.setRating(rating);
    }

    public void showDialog() {
        dialog.show();
    }

    public interface RatingDialogInterFace {
        void onDismiss();

        void onSubmit(float rating);

        void onRatingChanged(float rating);
    }
}
