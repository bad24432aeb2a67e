// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter):
// brightness -1..1, 0 leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getBrightness() {
        return brightness;
    }
}
