// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter): a filter
// with a second image; every blend filter extends it.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
