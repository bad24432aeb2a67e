// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter): a
// blur of the given size.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private final float blurSize;

    public GPUImageGaussianBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }
}
