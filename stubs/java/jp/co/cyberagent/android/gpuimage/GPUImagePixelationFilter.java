// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter): blocks
// of the given pixel size.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
    private float pixel = 1.0f;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }
}
