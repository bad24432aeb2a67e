// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageView): the real view draws
// the image through its filter with OpenGL ES, which this host has not. This one keeps the filter
// and draws the image as it is, stretched to the view; capture() gives that picture.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GPUImageView extends FrameLayout {
    private Bitmap image;
    private GPUImageFilter filter;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GPUImageView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        invalidate();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void requestRender() {
        invalidate();
    }

    /**
     * The image at the view's size (at its own size while the view is not laid out yet), or null
     * when no image is set.
     */
    public Bitmap capture() throws InterruptedException {
        if (image == null) {
            return null;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            return image.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            canvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }
}
