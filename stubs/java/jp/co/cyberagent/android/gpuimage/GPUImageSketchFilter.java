// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter): a pencil
// sketch look.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSketchFilter extends GPUImageFilter {
}
