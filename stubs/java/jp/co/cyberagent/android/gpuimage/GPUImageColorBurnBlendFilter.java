// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter): a blend
// with the image given to setBitmap.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBurnBlendFilter extends GPUImageTwoInputFilter {
}
