package com.mimeren.bestloveframes.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the touched view be dragged with one finger and zoomed with two (pinch). The view is moved
 * and scaled through its translation and scale, so its layout stays as it is.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private static final float MIN_SCALE = 0.3f;
    private static final float MAX_SCALE = 8.0f;

    private float lastRawX, lastRawY;
    private float startSpacing, startScale;
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                pinching = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startSpacing = spacing(view, event);
                    startScale = view.getScaleX();
                    pinching = startSpacing > 0;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float scale = startScale * spacing(view, event) / startSpacing;
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A finger lifted ends the pinch; a drag goes on only after a fresh ACTION_DOWN,
                // so the view does not jump to the finger that stays.
                break;
        }
        return true;
    }

    /**
     * Distance between the first two fingers on screen. The event's coordinates are in the view's
     * own (scaled) space, so they are multiplied back by the view's scale.
     */
    private static float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
