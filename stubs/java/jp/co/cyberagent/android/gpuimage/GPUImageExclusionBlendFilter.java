// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter): a blend
// with the image given to setBitmap.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExclusionBlendFilter extends GPUImageTwoInputFilter {
}
