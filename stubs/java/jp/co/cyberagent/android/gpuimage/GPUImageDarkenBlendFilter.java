// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter): a blend
// with the image given to setBitmap.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDarkenBlendFilter extends GPUImageTwoInputFilter {
}
