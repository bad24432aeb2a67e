// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter): contrast
// 0..4, 1 leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getContrast() {
        return contrast;
    }
}
