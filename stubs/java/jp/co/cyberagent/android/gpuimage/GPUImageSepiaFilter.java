// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter): a sepia tone
// of the given intensity.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
    private final float intensity;

    public GPUImageSepiaFilter(float intensity) {
        this.intensity = intensity;
    }
}
