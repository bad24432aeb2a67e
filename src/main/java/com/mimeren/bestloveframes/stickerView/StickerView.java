/*
 * Keeps the stickers in two parallel lists, bitmaps and their matrices, where index i in one
 * matches index i in the other. List order is drawing order, with the last sticker on top.
 * addSticker sizes and centres a new bitmap, and onDraw paints each bitmap through its matrix.
 * onTouchEvent hit-tests from the top, moves the touched sticker to the end of both lists, and
 * then shifts its matrix by each move's delta.
 */
package com.mimeren.bestloveframes.stickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the stickers added to it over whatever lies below. A sticker is moved by dragging it; a
 * touch that hits no sticker is not taken, so it reaches the views underneath.
 */
public class StickerView extends View {
    /**
     * Every add or remove must touch both lists at the same index, or drawing and hit testing pair
     * a bitmap with the wrong matrix.
     */
    private final ArrayList<Bitmap> stickers = new ArrayList<>();
    private final ArrayList<Matrix> matrices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Index of the sticker being dragged, or -1 when no drag is under way. Each touch step checks
     * it to decide whether to take the event.
     */
    private int dragged = -1;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the sticker on top of the others, in the middle of the view, at most half the view's
     * smaller side in size.
     */
    public void addSticker(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // Before the first layout the size is 0, so the matrix stays identity and the sticker is
        // drawn at full size in the top-left corner.
        if (getWidth() > 0 && getHeight() > 0) {
            // Example: for a 400x800 view and a 1000x500 bitmap, 400 / 2 / 1000 = 0.2, which gives
            // a 200x100 sticker. A 100x50 bitmap would give 2, which is capped to 1, so small
            // bitmaps are never enlarged.
            float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            matrix.postScale(scale, scale);
            // With scale 0.2 the offsets are (400-200)/2 = 100 and (800-100)/2 = 350, which
            // centres the sticker.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
        stickers.add(bitmap);
        matrices.add(matrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            canvas.drawBitmap(stickers.get(i), matrices.get(i), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = stickerAt(event.getX(), event.getY());
                if (dragged < 0) {
                    // Refusing ACTION_DOWN keeps the rest of this gesture away from this view.
                    return false;
                }
                // The touched sticker comes to the top.
                stickers.add(stickers.remove(dragged));
                matrices.add(matrices.remove(dragged));
                // The sticker now sits at the end of both lists, so the index must point there.
                dragged = stickers.size() - 1;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (dragged < 0) {
                    return false;
                }
                // postTranslate adds the delta after the existing scale, so the sticker moves by
                // exactly the finger's distance in view pixels at any scale.
                matrices.get(dragged).postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragged >= 0;
                dragged = -1;
                return wasDragging;
        }
        // Other actions, such as a second finger, are taken only while a drag is under way.
        return dragged >= 0;
    }

    private int stickerAt(float x, float y) {
        // The search runs from last to first, so where stickers overlap the topmost one wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            RectF bounds = new RectF(0, 0, stickers.get(i).getWidth(), stickers.get(i).getHeight());
            // The matrices only ever scale and translate, so the mapped box is the sticker's exact
            // drawn area.
            matrices.get(i).mapRect(bounds);
            if (bounds.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }
}
