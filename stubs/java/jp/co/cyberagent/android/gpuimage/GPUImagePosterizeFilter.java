// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter): reduces
// each channel to the given number of colour levels.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {
    private final int colorLevels;

    public GPUImagePosterizeFilter(int colorLevels) {
        this.colorLevels = colorLevels;
    }
}
