// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter): a blend
// with the image given to setBitmap.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBlendFilter extends GPUImageTwoInputFilter {
}
