// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter): a blend
// with the image given to setBitmap.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueBlendFilter extends GPUImageTwoInputFilter {
}
