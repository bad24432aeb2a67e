// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter):
// saturation 0..2, 0 is grey and 1 leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSaturation() {
        return saturation;
    }
}
